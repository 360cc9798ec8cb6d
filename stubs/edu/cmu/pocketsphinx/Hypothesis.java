// Stand-in for pocketsphinx 5prealpha's recognition hypothesis (its native engine can't load here).
package edu.cmu.pocketsphinx;

public class Hypothesis {
    private String hypstr;
    private int bestScore;
    private int prob;

    public Hypothesis(String hypstr, int bestScore, int prob) {
        this.hypstr = hypstr;
        this.bestScore = bestScore;
        this.prob = prob;
    }

    public String getHypstr() {
        return hypstr;
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getProb() {
        return prob;
    }
}
