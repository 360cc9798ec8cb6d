// App class absent from the first commit: records one spoken take from the microphone and recognizes it on the device with PocketSphinx.
package unnamed;

import com.ef.newlead.NewLeadApplication;

import edu.cmu.pocketsphinx.Config;
import edu.cmu.pocketsphinx.Decoder;
import edu.cmu.pocketsphinx.Hypothesis;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * start() opens the microphone and stop() ends the take; the result then goes to the listener.
 * The acoustic model is the one the application unzips into the files dir (hmm_ef_ios), the
 * language model and dictionary are the lesson's. Each take is also saved to the output file as a
 * 16 kHz 16-bit mono WAV. The microphone is read through AudioRecordSource. Without the native
 * PocketSphinx library the take is still recorded and reported as not recognized.
 */
public class AsrRecognizer {

    private static final int SAMPLE_RATE = 16000;

    static {
        loadNativeLibrary();
    }

    private final File dictionary;
    private final File languageModel;
    private volatile RecognitionListener listener;
    private volatile File outputFile;
    private volatile boolean recording;
    private Thread worker;
    private Decoder decoder;

    public AsrRecognizer(File dictionary, File languageModel) {
        this.dictionary = dictionary;
        this.languageModel = languageModel;
    }

    private static void loadNativeLibrary() {
        try {
            System.loadLibrary("pocketsphinx_jni");
        } catch (UnsatisfiedLinkError e) {
            Logger.warn(">>> pocketsphinx native library not available: %s", e.getMessage());
        }
    }

    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect from the next start().
     */
    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Does nothing while a take is running or its result is still being worked out.
     */
    public synchronized void start() {
        if (recording || (worker != null && worker.isAlive())) {
            return;
        }
        recording = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                recordTake(outputFile);
            }
        }, "AsrRecognizer");
        worker.start();
    }

    /**
     * Ends the take; the result arrives on the worker thread after the last audio is decoded.
     */
    public synchronized void stop() {
        recording = false;
    }

    private void recordTake(File target) {
        SampleSource microphone;
        try {
            microphone = new AudioRecordSource(SAMPLE_RATE);
        } catch (RecorderException | IllegalArgumentException | SecurityException e) {
            Logger.warn(">>> microphone not opened: %s", e.getMessage());
            recording = false;
            notifyFailed();
            return;
        }

        Decoder utterance = startUtterance();
        RandomAccessFile wav = openWav(target);
        long samplesWritten = 0;
        try {
            while (recording) {
                SampleBlock block = microphone.readSamples();
                short[] buffer = block.getSamples();
                int read = block.getLength();
                if (read <= 0) {
                    continue;
                }
                notifyVolume(peak(buffer, read));
                if (utterance != null) {
                    utterance.processRaw(buffer, read, false, false);
                }
                if (wav != null) {
                    writeSamples(wav, buffer, read);
                    samplesWritten += read;
                }
            }
        } catch (RecorderException | IllegalStateException | IOException e) {
            Logger.warn(">>> recording stopped: %s", e.getMessage());
        } finally {
            microphone.release();
            closeWav(wav, samplesWritten);
        }

        Hypothesis hypothesis = null;
        if (utterance != null) {
            utterance.endUtt();
            hypothesis = utterance.hyp();
        }
        RecognitionListener current = listener;
        if (current == null) {
            return;
        }
        if (hypothesis == null || hypothesis.getHypstr() == null || hypothesis.getHypstr().trim().isEmpty()) {
            current.onRecognitionFailed();
        } else {
            Logger.debug(">>> asr hypothesis \"%s\" score %d", hypothesis.getHypstr(), hypothesis.getBestScore());
            current.onResult(hypothesis.getHypstr(), hypothesis.getBestScore());
        }
    }

    /**
     * The decoder is built on first use and kept for later takes. Returns null when it cannot be.
     */
    private Decoder startUtterance() {
        try {
            if (decoder == null) {
                File acousticModel = new File(NewLeadApplication.getInstance().getFilesDir(), "hmm_ef_ios");
                Config config = Decoder.defaultConfig();
                config.setString("-hmm", acousticModel.getPath());
                config.setString("-dict", dictionary.getPath());
                config.setString("-lm", languageModel.getPath());
                config.setFloat("-samprate", SAMPLE_RATE);
                config.setInt("-maxhmmpf", 2000);
                config.setInt("-maxwpf", 10);
                config.setInt("-pl_window", 2);
                config.setBoolean("-backtrace", true);
                config.setBoolean("-bestpath", false);
                decoder = new Decoder(config);
            }
            decoder.startUtt();
            return decoder;
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            Logger.warn(">>> asr decoder not ready: %s", e.getMessage());
            decoder = null;
            return null;
        }
    }

    private static short peak(short[] samples, int count) {
        int max = 0;
        for (int i = 0; i < count; i++) {
            int value = Math.abs((int) samples[i]);
            if (value > max) {
                max = value;
            }
        }
        return (short) Math.min(max, Short.MAX_VALUE);
    }

    private void notifyVolume(short volume) {
        RecognitionListener current = listener;
        if (current != null) {
            current.onVolumeChanged(volume);
        }
    }

    private void notifyFailed() {
        RecognitionListener current = listener;
        if (current != null) {
            current.onRecognitionFailed();
        }
    }

    /**
     * A header with empty sizes comes first; closeWav fills them in.
     */
    private static RandomAccessFile openWav(File target) {
        if (target == null) {
            return null;
        }
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            RandomAccessFile wav = new RandomAccessFile(target, "rw");
            wav.setLength(0);
            wav.write(wavHeader(0));
            return wav;
        } catch (IOException e) {
            Logger.warn(">>> asr output %s not opened: %s", target, e.getMessage());
            return null;
        }
    }

    private static void writeSamples(RandomAccessFile wav, short[] samples, int count) throws IOException {
        byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            bytes[2 * i] = (byte) (samples[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        wav.write(bytes);
    }

    private static void closeWav(RandomAccessFile wav, long samples) {
        if (wav == null) {
            return;
        }
        try {
            wav.seek(0);
            wav.write(wavHeader(samples * 2));
        } catch (IOException e) {
            Logger.warn(">>> asr output header not written: %s", e.getMessage());
        } finally {
            try {
                wav.close();
            } catch (IOException ignored) {
                // Nothing more can be done with the file.
            }
        }
    }

    private static byte[] wavHeader(long dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putLittleEndian(header, 4, 36 + dataLength, 4);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putLittleEndian(header, 16, 16, 4);
        putLittleEndian(header, 20, 1, 2);
        putLittleEndian(header, 22, 1, 2);
        putLittleEndian(header, 24, SAMPLE_RATE, 4);
        putLittleEndian(header, 28, byteRate, 4);
        putLittleEndian(header, 32, 2, 2);
        putLittleEndian(header, 34, 16, 2);
        putAscii(header, 36, "data");
        putLittleEndian(header, 40, dataLength, 4);
        return header;
    }

    private static void putAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putLittleEndian(byte[] target, int offset, long value, int length) {
        for (int i = 0; i < length; i++) {
            target[offset + i] = (byte) ((value >> (8 * i)) & 0xff);
        }
    }
}
