/*
 * Turns one DialogBean into chat lines: one for the speaker and, when the bean has story pages, a
 * second reply line for the learner. fromDialog looks up the speaker in the user map, resolves the
 * speaker's avatar from a cached file, and then walks the pages in order, letting fillFromSentence
 * or the select-fill branch write into the shared reply line. Later pages overwrite what earlier
 * ones wrote. Translations fall back to the original text when missing, which the
 * isTranslationSame and isFillComplete checks rely on.
 */
package unnamed;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.Sentence;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.UserBean;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DialogLine implements ContentProvider {

    /**
     * Package-private, so code outside the package gets lines only from fromDialog.
     */
    DialogLine() {}

    private String id;
    private String source;
    private String name;
    private String imagePath;
    private String text;
    private String translation;
    private boolean left;

    /**
     * set on the reply line when a select-fill page has no "%s" placeholder
     */
    private String fillSentence;
    private String fillTranslation;
    /**
     * whether the last select-fill page had no "%s" placeholder
     */
    private boolean endsWithFill;
    /**
     * {@link R.drawable#ic_tip_bulb} when {@link #fillSentence} is set, otherwise {@code 0}
     */
    private int tipIcon;

    /**
     * The map must contain the dialog's user id, because the name and side are read from the
     * lookup result without a null check.
     */
    public static List<DialogLine> fromDialog(DialogBean dialog, String tag, Map<String, UserBean> users) {
        DialogLine line = new DialogLine();
        UserBean currentUser = users.get(dialog.getUser());
        line.name = currentUser.getName();
        line.text = dialog.getText();
        line.translation = dialog.getTranslationText();
        if (line.translation == null) {
            line.translation = line.text;
        }
        line.left = currentUser.isLeft();
        line.source = dialog.getPhrase().getSource();
        line.id = dialog.getPhrase().getId();

        // Avatar path comes from the file cached under the given tag for the speaker's avatar
        // name.
        File avatarFile = AppFileUtils.getCachedFile(
                NewLeadApplication.getInstance(),
                tag,
                currentUser.getAvatar()
        );
        line.imagePath = avatarFile.getAbsolutePath();

        DialogLine sentenceLine = null;
        List<StoryPage> pages = dialog.getPages();
        // A reply line is made only when there is at least one page; otherwise a single-element
        // list is returned.
        if (pages != null && pages.size() > 0) {
            sentenceLine = new DialogLine();
            boolean fillEnds = false;
            // fillEnds changes only on select-fill pages, so endsWithFill reflects the last
            // select-fill page; e.g. [select-fill without "%s", plain page] ends with true, while
            // the plain page still sets the reply's text.
            for (StoryPage page : pages) {
                Sentence sentence = page.getSentence();
                if (page.getTypeNum().equals(PageType.SELECT_FILL)) {
                    String result = sentence.getResult();
                    // A result containing "%s" is treated like an ordinary sentence page.
                    if (result.contains("%s")) {
                        fillFromSentence(line, sentenceLine, sentence);
                        fillEnds = false;
                    } else {
                        // This branch sets only the fill fields and tip icon; if every page takes
                        // it, the reply line's text, name and avatar stay null and left stays
                        // false.
                        sentenceLine.fillSentence = sentence.getSentence();
                        sentenceLine.fillTranslation = sentence.getTranslationSentence();
                        if (sentenceLine.fillTranslation == null) {
                            sentenceLine.fillTranslation = sentenceLine.fillSentence;
                        }
                        sentenceLine.tipIcon = R.drawable.ic_tip_bulb;
                        fillEnds = true;
                    }
                } else {
                    fillFromSentence(line, sentenceLine, sentence);
                }
            }
            sentenceLine.endsWithFill = fillEnds;
        }

        // The list is fixed-size, so callers can read or addAll it but not add to or remove from
        // it.
        return sentenceLine != null ? Arrays.asList(line, sentenceLine) : Arrays.asList(line);
    }

    /**
     * The reply always goes on the opposite side from the speaker and is named "Me"; its avatar is
     * the stored user avatar when that file exists, otherwise null.
     */
    protected static void fillFromSentence(DialogLine line, DialogLine sentenceLine, Sentence sentence) {
        sentenceLine.text = sentence.getSentence();
        sentenceLine.translation = sentence.getTranslationSentence();
        if (sentenceLine.translation == null) {
            sentenceLine.translation = sentenceLine.text;
        }
        sentenceLine.source = sentence.getSource();
        sentenceLine.id = sentence.getId();
        sentenceLine.name = "Me";
        sentenceLine.left = !line.left;
        File myFile = NewLeadApplication.getInstance().getPreferences().getAvatarFile();
        if (myFile.exists()) {
            sentenceLine.imagePath = myFile.getAbsolutePath();
        } else {
            sentenceLine.imagePath = null;
        }
    }

    public boolean isEndsWithFill() {
        return endsWithFill;
    }

    public String getFillSentence() {
        return fillSentence;
    }

    public String getFillTranslation() {
        return fillTranslation;
    }

    /**
     * Also true when no fill translation was supplied, because the translation then falls back to
     * the sentence.
     */
    public boolean isFillComplete() {
        return fillSentence != null && fillSentence.equals(fillTranslation);
    }

    public String getId2() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * True when the translation equals the text, including when it fell back because none was
     * given.
     */
    public boolean isTranslationSame() {
        return text != null && text.equals(translation);
    }

    public String getSource2() {
        return source;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isLeft() {
        return left;
    }
}
