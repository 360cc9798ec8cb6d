/*
 * Groups named int constants in the nested class a, all public, static and final, and read
 * directly by name. Most get their values in their declarations, which makes them constant
 * variables that can serve as switch case labels and whose references the language resolves at
 * compile time. The nine blank finals are filled in by the static initializer instead, so they are
 * not constant expressions: reading them goes through the field at run time, first initializes
 * class a, and they cannot be used as case labels.
 */
package android.support.transition;

public final class y {
    /**
     * Holder for the constants only; it has no instance state or methods, just static fields.
     */
    public static final class a {
        public static final int action0 = 2131361811;
        public static final int action_container = 2131361819;
        public static final int action_divider = 2131361821;
        public static final int action_image = 2131361822;
        public static final int action_text = 2131361830;
        public static final int actions = 2131361831;
        public static final int async = 2131361874;
        public static final int blocking = 2131361917;
        public static final int cancel_action = 2131361958;
        public static final int chronometer = 2131361992;
        public static final int end_padder = 2131362134;
        public static final int forever = 2131362214;
        /**
         * Blank final whose value is assigned only in the static block below, so it is not a
         * compile-time constant.
         */
        public static final int ghost_view;
        public static final int icon = 2131362283;
        public static final int icon_group = 2131362284;
        public static final int info = 2131362327;
        public static final int italic = 2131362334;
        public static final int line1 = 2131362422;
        public static final int line3 = 2131362423;
        public static final int media_actions = 2131362467;
        public static final int normal = 2131362499;
        public static final int notification_background = 2131362502;
        public static final int notification_main_column = 2131362503;
        public static final int notification_main_column_container = 2131362504;
        public static final int parent_matrix;
        public static final int right_icon = 2131362636;
        public static final int right_side = 2131362637;
        public static final int save_image_matrix;
        public static final int save_non_transition_alpha;
        public static final int save_scale_type;
        public static final int status_bar_latest_event_content = 2131362758;
        public static final int text = 2131362804;
        public static final int text2 = 2131362805;
        public static final int time = 2131362833;
        public static final int title = 2131362857;
        public static final int transition_current_scene;
        public static final int transition_layout_save;
        public static final int transition_position;
        public static final int transition_scene_layoutid_cache = 2131362878;
        public static final int transition_transform;

        static {
            // Each blank final field declared above must be assigned exactly once here before
            // class a finishes initializing, or the class does not compile; adding another blank
            // final means adding its assignment here too.
            ghost_view = 2131362241;
            parent_matrix = 2131362538;
            save_image_matrix = 2131362648;
            save_non_transition_alpha = 2131362649;
            save_scale_type = 2131362650;
            transition_current_scene = 2131362875;
            transition_layout_save = 2131362876;
            transition_position = 2131362877;
            transition_transform = 2131362879;
        }
    }
}
