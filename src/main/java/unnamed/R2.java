/*
 * Holds Android resource identifiers as compile-time int constants, grouped into nested classes by
 * resource type: color, dimen, drawable, id, integer, layout, string and styleable. Each field is
 * static final, so its value is inlined where it is used, and code that reads these constants must
 * be recompiled when they change. Nothing here computes anything; the values are only looked up by
 * name. Only styleable mixes int arrays with index constants, and every other class holds single
 * ids.
 */
package unnamed;

public final class R2 {

  /**
   * Color resource ids, one int for each named color resource.
   */
  public static final class color {

    public static final int notification_action_color_filter = 2131099789;
    public static final int notification_icon_bg_color = 2131099790;
    public static final int ripple_material_light = 2131099803;
    public static final int secondary_text_default_material_light = 2131099805;
  }

  /**
   * Dimension resource ids; the fields name compat button insets and paddings and the sizes and
   * margins of notification parts.
   */
  public static final class dimen {

    public static final int compat_button_inset_horizontal_material = 2131165289;
    public static final int compat_button_inset_vertical_material = 2131165290;
    public static final int compat_button_padding_horizontal_material = 2131165291;
    public static final int compat_button_padding_vertical_material = 2131165292;
    public static final int compat_control_corner_material = 2131165293;
    public static final int notification_action_icon_size = 2131165421;
    public static final int notification_action_text_size = 2131165422;
    public static final int notification_big_circle_margin = 2131165423;
    public static final int notification_content_margin_start = 2131165424;
    public static final int notification_large_icon_height = 2131165425;
    public static final int notification_large_icon_width = 2131165426;
    public static final int notification_main_column_padding_top = 2131165427;
    public static final int notification_media_narrow_margin = 2131165428;
    public static final int notification_right_icon_size = 2131165429;
    public static final int notification_right_side_padding_top = 2131165430;
    public static final int notification_small_icon_background_padding = 2131165431;
    public static final int notification_small_icon_size_as_large = 2131165432;
    public static final int notification_subtext_size = 2131165433;
    public static final int notification_top_pad = 2131165434;
    public static final int notification_top_pad_large_text = 2131165435;
  }

  /**
   * Drawable resource ids, mostly notification backgrounds in normal, low and pressed variants.
   */
  public static final class drawable {

    public static final int notification_action_background = 2131231301;
    public static final int notification_bg = 2131231302;
    public static final int notification_bg_low = 2131231303;
    public static final int notification_bg_low_normal = 2131231304;
    public static final int notification_bg_low_pressed = 2131231305;
    public static final int notification_bg_normal = 2131231306;
    public static final int notification_bg_normal_pressed = 2131231307;
    public static final int notification_icon_background = 2131231308;
    public static final int notification_template_icon_bg = 2131231309;
    public static final int notification_template_icon_low_bg = 2131231310;
    public static final int notification_tile_bg = 2131231311;
    public static final int notify_panel_notification_icon_bg = 2131231312;
  }

  /**
   * View ids, including generic names such as text, title, time and icon alongside
   * notification-specific ones.
   */
  public static final class id {

    public static final int action_container = 2131361819;
    public static final int action_divider = 2131361821;
    public static final int action_image = 2131361822;
    public static final int action_text = 2131361830;
    public static final int actions = 2131361831;
    public static final int async = 2131361874;
    public static final int blocking = 2131361917;
    public static final int chronometer = 2131361992;
    public static final int forever = 2131362214;
    public static final int icon = 2131362283;
    public static final int icon_group = 2131362284;
    public static final int info = 2131362327;
    public static final int italic = 2131362334;
    public static final int line1 = 2131362422;
    public static final int line3 = 2131362423;
    public static final int normal = 2131362499;
    public static final int notification_background = 2131362502;
    public static final int notification_main_column = 2131362503;
    public static final int notification_main_column_container = 2131362504;
    public static final int right_icon = 2131362636;
    public static final int right_side = 2131362637;
    public static final int tag_transition_group = 2131362794;
    public static final int text = 2131362804;
    public static final int text2 = 2131362805;
    public static final int time = 2131362833;
    public static final int title = 2131362857;
  }

  /**
   * Holds a single integer resource id.
   */
  public static final class integer {

    public static final int status_bar_notification_info_maxnum = 2131427342;
  }

  /**
   * Layout resource ids for notification templates and their action parts.
   */
  public static final class layout {

    public static final int notification_action = 2131493047;
    public static final int notification_action_tombstone = 2131493048;
    public static final int notification_template_custom_big = 2131493055;
    public static final int notification_template_icon_group = 2131493056;
    public static final int notification_template_part_chronometer = 2131493060;
    public static final int notification_template_part_time = 2131493061;
  }

  /**
   * Holds a single string resource id.
   */
  public static final class string {

    public static final int status_bar_notification_info_overflow = 2131689664;
  }

  /**
   * Attribute arrays for styled lookups, each paired with index constants that name positions in
   * that array.
   */
  public static final class styleable {

    /**
     * Six attribute ids. The FontFamily_ constants below index into this array; for example,
     * FontFamily_fontProviderQuery = 5 selects the sixth and last entry.
     */
    public static final int[] FontFamily = { 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835 };
    /**
     * Indices into FontFamilyFont, declared before the array itself. They do not follow
     * declaration order: android_fontWeight is 1 and android_fontStyle is 2, so each must be used
     * by name.
     */
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    /**
     * Six attribute ids addressed by the FontFamilyFont_ indices above; those indices 0 to 5 cover
     * every entry exactly once.
     */
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968827, 2130968836, 2130968837 };
    /**
     * Indices 0 to 5 map one-to-one onto the entries of FontFamily in declaration order.
     */
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }
}
