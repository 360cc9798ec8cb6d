/*
 * Copies the image, sentence, source, translation and id of a Sentence into the fields inherited
 * from SentenceBase.
 */
package unnamed;

import com.ef.newlead.data.model.template.Sentence;

public class SentenceCard extends SentenceBase {

    public static SentenceCard fromSentence(Sentence sentence) {
        SentenceCard item = new SentenceCard();
        item.image = sentence.getImage();
        item.sentence = sentence.getSentence();
        item.source = sentence.getSource();
        item.translationSentence = sentence.getTranslationSentence();
        item.id = sentence.getId();
        return item;
    }
}
