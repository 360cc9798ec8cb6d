/*
 * Recognised text with a score; NO_MATCH stands for no hypothesis and has score 0.
 */
package unnamed;

public interface RecognitionResult {
    String getText();

    int getScore();

    RecognitionResult NO_MATCH = new RecognitionResult() {

        @Override
        public String getText() {
            return "NO MATCH";
        }

        @Override
        public int getScore() {
            return 0;
        }
    };
}
