package unnamed;

import com.ef.newlead.data.model.template.Sentence;

public class SentenceItem2 extends SentenceBase {

    /**
     * Copies the sentence's image, text, source, translation and id into a new item.
     */
    public static SentenceItem2 fromSentence(Sentence sentence) {
        SentenceItem2 item = new SentenceItem2();
        item.image = sentence.getImage();
        item.sentence = sentence.getSentence();
        item.source = sentence.getSource();
        item.translationSentence = sentence.getTranslationSentence();
        item.id = sentence.getId();
        return item;
    }
}
