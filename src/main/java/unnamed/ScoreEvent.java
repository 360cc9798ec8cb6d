// App class absent from the first commit: bus event with the score of an answered sentence-builder page.
package unnamed;

/**
 * Posted by a sentence-builder interaction when it is answered: the page's name and its score, 100
 * for a first-time correct answer and 0 after a wrong attempt.
 */
public class ScoreEvent extends BaseEvent {
    private final String pageName;
    private final int score;

    public ScoreEvent(String pageName, int score) {
        this.pageName = pageName;
        this.score = score;
    }

    public String getPageName() {
        return pageName;
    }

    public int getScore() {
        return score;
    }

    @Override
    protected String describeFields() {
        return "pageName=" + pageName + ", score=" + score + ", " + super.describeFields();
    }
}
