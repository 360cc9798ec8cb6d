/*
 * Offline speech recognition over PCM sample blocks using the PocketSphinx decoder. A Builder
 * assembles the decoder configuration and creates the recognizer. setLanguageModel and setMode
 * choose the search before start, which begins an utterance. process feeds raw samples, and finish
 * ends the utterance and turns the best hypothesis into a RecognitionResult.
 */
package unnamed;

import edu.cmu.pocketsphinx.Config;
import edu.cmu.pocketsphinx.Decoder;
import edu.cmu.pocketsphinx.Hypothesis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

public class PocketSphinxRecognizer implements SampleProcessor<RecognitionResult> {
    private static final Logger LOGGER = LoggerFactory.getLogger(PocketSphinxRecognizer.class);
    private SearchMode mode = SearchMode.DEFAULT;

    static {
        // The native library must be loaded before any Decoder or Config object is created, which
        // is why this runs when the class is first loaded.
        System.loadLibrary("pocketsphinx_jni");
    }

    private Decoder decoder;

    @Override
    public RecognitionResult result() throws ProcessingException {
        return finish();
    }

    private PocketSphinxRecognizer(Config config) {
        decoder = new Decoder(config);
    }

    public static Builder builder() {
        return new Builder();
    }

    public PocketSphinxRecognizer setLanguageModel(File LM_FILE) {
        LOGGER.debug("setLanguageModel input file =\"{}\" ", LM_FILE.getAbsoluteFile());
        // Registers the model under the search name "ngram_search", which start selects when the
        // mode is N_GRAM.
        decoder.setLmFile("ngram_search", LM_FILE.getPath());
        return this;
    }

    public PocketSphinxRecognizer setMode(SearchMode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void start() throws ProcessingException {
        final String mode;
        // Maps the enum to decoder search names; DEFAULT uses the decoder's "_default" search.
        switch (this.mode) {
            case N_GRAM:
                mode = "ngram_search";
                break;
            case DEFAULT:
            default:
                mode = "_default";
        }
        decoder.setSearch(mode);
        // The search has to be set before the utterance starts, because it fixes what the decoding
        // in process uses.
        decoder.startUtt();
    }

    @Override
    public void process(SampleBlock samples) throws ProcessingException {
        // The two false flags ask the decoder to search as samples arrive and not to treat this
        // block as a whole utterance; a negative return means failure.
        final int err = decoder.processRaw(samples.getSamples(), samples.getLength(), false, false);
        if (err < 0) {
            throw new ProcessingException("decoder.processRaw() returned " + err);
        }
    }

    public RecognitionResult finish() throws ProcessingException {
        // Ending the utterance completes decoding so hyp returns the final best hypothesis.
        decoder.endUtt();
        final Hypothesis hypothesis = decoder.hyp();
        final RecognitionResult result;
        // With no hypothesis, the shared NO_MATCH constant is returned.
        if (hypothesis == null) {
            result = RecognitionResult.NO_MATCH;
        } else {
            LOGGER.debug("[Hypothesis \"{}\" {} {}]", hypothesis.getHypstr(), hypothesis.getBestScore(), hypothesis.getProb());
            result = new RecognitionResult() {
                // The values are copied out when the result is created, so the result does not
                // read from the decoder again later.
                private String text = hypothesis.getHypstr();
                private int score = hypothesis.getBestScore();
                private int prob = hypothesis.getProb();

                @Override
                public String getText() {
                    return text;
                }

                @Override
                public int getScore() {
                    return score;
                }
            };
        }
        return result;
    }

    public static class Builder {
        private Config config;

        public Builder() {
            // Starts from the decoder's default configuration and overrides several search and
            // pruning flags; the with-methods add model and dictionary paths and the sample rate.
            config = Decoder.defaultConfig();
            config.setInt("-maxhmmpf", 2000);
            config.setInt("-maxwpf", 10);
            config.setInt("-pl_window", 2);
            config.setBoolean("-backtrace", true);
            config.setBoolean("-bestpath", false);
            config.setBoolean("-allphone_ci", true);
        }

        public Builder withAcousticModel(File acousticModel) {
            config.setString("-hmm", acousticModel.getPath());
            return this;
        }

        public Builder withSampleRate(int sampleRate) {
            config.setFloat("-samprate", sampleRate);
            return this;
        }

        public Builder withDictionary(File dictionary) {
            config.setString("-dict", dictionary.getPath());
            return this;
        }

        public PocketSphinxRecognizer build() {
            return new PocketSphinxRecognizer(config);
        }
    }

    public enum SearchMode {
        DEFAULT, N_GRAM
    }
}
