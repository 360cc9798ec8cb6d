// App class absent from the first commit: the guide header shown by layout view_guide_head, with the item its binding reads.
package unnamed;

/**
 * The guide header (layout view_guide_head). Its binding, ViewGuideHeadBinding, shows one
 * ItemViewModel.
 */
public final class GuideHead {

    private GuideHead() {
    }

    /**
     * Title, body and call-to-action texts of one header. The intro item hides its body.
     */
    public static class ItemViewModel {
        private final String title;
        private final String body;
        private final String cta;
        private final boolean intro;

        public ItemViewModel(String title, String body, String cta, boolean intro) {
            this.title = title;
            this.body = body;
            this.cta = cta;
            this.intro = intro;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getCta() {
            return cta;
        }

        public boolean isIntro() {
            return intro;
        }
    }
}
