/*
 * Groups a Heading and a list of Sections for display, each reporting its own item type (225 and
 * 226). Section.fromTemplate builds a section from a DialogTemplate: a localized numbered title,
 * the plain and localized descriptions, and a flat list of DialogLine entries built from every
 * dialog in the template, keeping the template's group and dialog order. Before building lines it
 * adds a "me" user to the template's user map so that dialogs spoken by "me" can be resolved by
 * DialogLine.fromDialog.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.data.model.template.UserBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TemplateGroup implements ContentProvider {

    private final Context context;
    private final String tag;
    private final Heading heading;
    private final List<Section> sections;

    public TemplateGroup(Context context, String tag, Heading heading, List<Section> sections) {
        this.context = context;
        this.tag = tag;
        this.heading = heading;
        this.sections = sections;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<Section> getSections() {
        return sections;
    }

    public static class Section implements TypedItem {

        private String thumbnail;
        private String title;
        private String description;
        private String localeDescription;
        private List<DialogLine> items = new LinkedList<>();

        /**
         * The index is zero-based, while the title shows it one-based.
         */
        public static Section fromTemplate(Context context, String tag, DialogTemplate template, int index) {
            Section section = new Section();
            Context appContext = context.getApplicationContext();
            String guideTip = LocaleManager
                    .getInstance()
                    .translate(appContext, "activity_guide_tip");
            section.thumbnail = template.getMedia().getThumb();
            // The translated tip is upper-cased and followed by the number, formatted in an
            // English locale; e.g. tip "Tip" and index 0 gives "TIP 1".
            section.title = String.format(Locale.ENGLISH, guideTip.toUpperCase() + " %d", index + 1);
            section.description = template.getDescription();
            section.localeDescription = template.getLocaleDescription();

            Map<String, UserBean> users = template.getUserIdMap();
            // Written into the map returned by getUserIdMap before any dialog is converted,
            // because fromDialog needs every user id to resolve.
            users.put("me", new UserBean("me", "", false, "Me"));
            // Each dialog adds one or two lines, in template order.
            for (ArrayList<DialogBean> dialogs : template.getDialogs()) {
                for (DialogBean dialog : dialogs) {
                    List<DialogLine> answerLines = DialogLine.fromDialog(dialog, tag, users);
                    section.items.addAll(answerLines);
                }
            }

            return section;
        }

        /**
         * False when there is no description.
         */
        public boolean hasSameDescription() {
            return description != null && description.equals(localeDescription);
        }

        public List<DialogLine> getItems() {
            return items;
        }

        @Override
        public int getType() {
            return 226;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public Section setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLocaleDescription() {
            return localeDescription;
        }
    }

    public static class Heading implements TypedItem {
        private String key;
        private String value;
        private String text;
        private String translation;   // may be the same as text

        public Heading(String key, String value, String text, String translation) {
            this.key = key;
            this.value = value;
            this.text = text;
            this.translation = translation;
        }

        /**
         * True when translation equals text, which is how a heading with no separate translation
         * is detected.
         */
        public boolean isTranslationSame() {
            return text.equals(translation);
        }

        @Override
        public int getType() {
            return 225;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        public String getTranslation() {
            return translation;
        }
    }
}
