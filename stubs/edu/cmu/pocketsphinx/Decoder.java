// Stand-in for pocketsphinx 5prealpha's decoder (its native engine can't load here): an utterance that heard the microphone recognizes what the person at the host said into it (system property "microphone.speech", set by the host's `say`).
package edu.cmu.pocketsphinx;

/**
 * The sentence said is taken (and cleared) when the utterance ends; an utterance that got no
 * audio, or during which nothing was said, has no hypothesis. Scores are 0.
 */
public class Decoder {
    static final String SPEECH = "microphone.speech";

    private final Config config;
    private boolean inUtterance;
    private long samples;
    private Hypothesis hypothesis;

    public Decoder(Config config) {
        this.config = config;
    }

    public static Config defaultConfig() {
        return new Config();
    }

    public void startUtt() {
        inUtterance = true;
        samples = 0;
        hypothesis = null;
    }

    /**
     * Returns the number of 10 ms frames the audio gives, or -1 outside an utterance.
     */
    public int processRaw(short[] data, long size, boolean noSearch, boolean fullUtt) {
        if (!inUtterance) {
            return -1;
        }
        samples += size;
        return (int) (size * 100 / config.getFloat("-samprate", 16000));
    }

    public void endUtt() {
        inUtterance = false;
        String said = System.clearProperty(SPEECH);
        if (samples > 0 && said != null && !said.trim().isEmpty()) {
            hypothesis = new Hypothesis(said.trim(), 0, 0);
        }
    }

    public Hypothesis hyp() {
        return hypothesis;
    }

    public void setLmFile(String name, String path) {
        config.setString("-lm", path);
    }

    /**
     * One language model at a time here: the search in use is the one set last.
     */
    public void setSearch(String name) {
    }
}
