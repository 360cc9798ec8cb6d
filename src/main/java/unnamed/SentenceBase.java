// App class absent from the first commit: one vocabulary or practice card: a word with its sound mark, translation and audio, and a sentence with its own.
package unnamed;

import com.ef.newlead.data.model.databean.PhraseBean;
import com.ef.newlead.data.model.template.DialogBean;

import java.util.List;

/**
 * Audio fields hold file names inside the lesson; the card does not download anything. flipped
 * tells which side a flip card shows, so it survives view recycling.
 */
public class SentenceBase {
    protected String id;
    protected String image;
    protected String sentence;
    protected String translationSentence;
    protected String source;
    private String word;
    private String soundMark;
    private String translation;
    private String wordAudio;
    private boolean flipped;

    /**
     * Builds the card of one vocabulary group. The group's first line carries the key phrase and is
     * the sentence that uses it; the phrase audio is the word audio. The sentence audio is the
     * phrase audio of the group's second line when there is one, and the word audio otherwise. The
     * first line must have a phrase.
     */
    public static SentenceBase from(List<DialogBean> group) {
        DialogBean first = group.get(0);
        PhraseBean phrase = first.getPhrase();
        SentenceBase item = new SentenceBase();
        item.id = phrase.getId();
        item.word = phrase.getText();
        item.soundMark = phrase.getIpa();
        item.translation = phrase.getLocalTranslation();
        item.wordAudio = phrase.getSource();
        item.image = first.getImage();
        item.sentence = first.getText();
        item.translationSentence = first.getRegionBasedTranslation();
        item.source = phrase.getSource();
        if (group.size() > 1 && group.get(1).getPhrase() != null) {
            item.source = group.get(1).getPhrase().getSource();
        }
        return item;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSentence() {
        return sentence;
    }

    public String getSentenceTranslation() {
        return translationSentence;
    }

    public String getSentenceAudio() {
        return source;
    }

    public String getWord() {
        return word;
    }

    public String getSoundMark() {
        return soundMark;
    }

    public String getTranslation() {
        return translation;
    }

    public String getWordAudio() {
        return wordAudio;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
