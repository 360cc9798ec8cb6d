// App class absent from the first commit: joins the recorded WAV takes into one file for the review player.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the user's recordings one after the other into a single file for the review player. The
 * takes are the 16-bit PCM WAV files AudioStore keeps for ASR, so the output is one WAV whose data
 * is the takes' samples in order; all takes must share the first one's format. The work runs on
 * the merger's own thread and the listener is called on the main thread, after merge returns.
 */
public class AudioMerger {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread worker;
    private Handler workHandler;

    public AudioMerger() {
    }

    /**
     * Starts the worker thread; the application does this at start-up, and merge does it when
     * needed.
     */
    public synchronized void start() {
        if (worker == null) {
            worker = new HandlerThread("AudioMerger");
            worker.start();
            workHandler = new Handler(worker.getLooper());
        }
    }

    /**
     * Merges the inputs, in order, into output. Without overwrite an existing output is an error.
     * onCompleted gets, for each input, the time in seconds at which it ends in the output.
     */
    public void merge(final boolean overwrite, final String[] inputs, final File output, final AudioMergeListener listener) {
        start();
        mainHandler.post(listener::onStarted);
        workHandler.post(() -> {
            try {
                if (!overwrite && output.exists()) {
                    throw new IOException("Output file exists: " + output.getAbsolutePath());
                }
                final List<Double> timestamps = concatenate(inputs, output);
                mainHandler.post(() -> listener.onCompleted(timestamps));
            } catch (IOException e) {
                Logger.error(">>> Merging %d audio files failed: %s", inputs.length, e.getMessage());
                final String message = e.getMessage();
                mainHandler.post(() -> listener.onFailed(message));
            }
        });
    }

    private static List<Double> concatenate(String[] inputs, File output) throws IOException {
        if (inputs == null || inputs.length == 0) {
            throw new IOException("No audio file to merge");
        }
        List<Double> timestamps = new ArrayList<>(inputs.length);
        WavFormat format = null;
        long dataBytes = 0;
        byte[] buffer = new byte[8192];

        OutputStream out = new BufferedOutputStream(new FileOutputStream(output));
        try {
            // Room for the header, written last once the data size is known.
            out.write(new byte[44]);
            for (String path : inputs) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
                try {
                    WavFormat takeFormat = WavFormat.read(in, new File(path).length());
                    if (format == null) {
                        format = takeFormat;
                    } else if (!format.sameAs(takeFormat)) {
                        throw new IOException("Audio format differs in " + path);
                    }
                    long remaining = takeFormat.dataSize;
                    while (remaining > 0) {
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                        if (read < 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        remaining -= read;
                        dataBytes += read;
                    }
                } finally {
                    in.close();
                }
                timestamps.add((double) dataBytes / format.byteRate);
            }
        } finally {
            out.close();
        }

        RandomAccessFile header = new RandomAccessFile(output, "rw");
        try {
            header.write(format.header(dataBytes));
        } finally {
            header.close();
        }
        return timestamps;
    }

    /**
     * The "fmt " fields of a PCM WAV file and the size of its "data" chunk.
     */
    private static final class WavFormat {
        int channels;
        int sampleRate;
        int byteRate;
        int blockAlign;
        int bitsPerSample;
        long dataSize;

        /**
         * Reads up to the start of the samples. A data size of 0 or past the end of the file (a
         * take whose header was never finished) means the rest of the file.
         */
        static WavFormat read(DataInputStream in, long fileLength) throws IOException {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException("Not a WAV file");
            }
            readIntLE(in);
            in.readFully(id);
            if (!"WAVE".equals(new String(id, "US-ASCII"))) {
                throw new IOException("Not a WAV file");
            }
            long position = 12;
            WavFormat format = null;
            while (true) {
                try {
                    in.readFully(id);
                } catch (EOFException e) {
                    throw new IOException("No audio data in WAV file");
                }
                long size = readIntLE(in) & 0xffffffffL;
                position += 8;
                String chunk = new String(id, "US-ASCII");
                if ("fmt ".equals(chunk)) {
                    format = new WavFormat();
                    int audioFormat = readShortLE(in);
                    if (audioFormat != 1) {
                        throw new IOException("Only PCM WAV files can be merged");
                    }
                    format.channels = readShortLE(in);
                    format.sampleRate = readIntLE(in);
                    format.byteRate = readIntLE(in);
                    format.blockAlign = readShortLE(in);
                    format.bitsPerSample = readShortLE(in);
                    if (format.byteRate == 0) {
                        format.byteRate = format.sampleRate * format.channels * format.bitsPerSample / 8;
                    }
                    skipFully(in, size - 16 + (size & 1));
                } else if ("data".equals(chunk)) {
                    if (format == null) {
                        throw new IOException("WAV data before its format");
                    }
                    long rest = fileLength - position;
                    format.dataSize = (size == 0 || size > rest) ? rest : size;
                    return format;
                } else {
                    skipFully(in, size + (size & 1));
                }
                position += size + (size & 1);
            }
        }

        boolean sameAs(WavFormat other) {
            return channels == other.channels && sampleRate == other.sampleRate
                    && bitsPerSample == other.bitsPerSample;
        }

        byte[] header(long dataBytes) {
            byte[] h = new byte[44];
            putAscii(h, 0, "RIFF");
            putIntLE(h, 4, (int) (36 + dataBytes));
            putAscii(h, 8, "WAVE");
            putAscii(h, 12, "fmt ");
            putIntLE(h, 16, 16);
            putShortLE(h, 20, 1);
            putShortLE(h, 22, channels);
            putIntLE(h, 24, sampleRate);
            putIntLE(h, 28, byteRate);
            putShortLE(h, 32, blockAlign);
            putShortLE(h, 34, bitsPerSample);
            putAscii(h, 36, "data");
            putIntLE(h, 40, (int) dataBytes);
            return h;
        }
    }

    private static int readIntLE(InputStream in) throws IOException {
        return readShortLE(in) | (readShortLE(in) << 16);
    }

    private static int readShortLE(InputStream in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        if ((b0 | b1) < 0) {
            throw new EOFException();
        }
        return b0 | (b1 << 8);
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            int skipped = in.skipBytes((int) Math.min(count, Integer.MAX_VALUE));
            if (skipped <= 0) {
                throw new EOFException();
            }
            count -= skipped;
        }
    }

    private static void putAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void putIntLE(byte[] b, int offset, int v) {
        putShortLE(b, offset, v & 0xffff);
        putShortLE(b, offset + 2, (v >>> 16) & 0xffff);
    }

    private static void putShortLE(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >>> 8);
    }

    public interface AudioMergeListener {
        void onStarted();

        void onFailed(String errorMessage);

        void onCompleted(List<Double> timestamps);
    }
}
