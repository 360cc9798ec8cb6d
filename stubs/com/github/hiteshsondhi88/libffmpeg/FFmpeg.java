// Stand-in for FFmpegAndroid 0.3.x, whose binary can't run here: runs an audio join command (its -i inputs, one after the other, into the last argument) on 16-bit PCM WAV files in Java.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers come on the main thread, as the library's AsyncTasks give them: onStart at once, each
 * line of FFmpeg's report through onProgress, then onSuccess or onFailure with the whole report,
 * then onFinish. The report names each input with its duration and the output with its length.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private volatile boolean running;

    private FFmpeg() {
    }

    /**
     * The context is ignored and only a single shared instance is ever made; the real library
     * keeps the context so it can find and install its FFmpeg binary.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * In this stub, loading never throws and always succeeds on the next main-thread turn, and no
     * binary is loaded. The real library throws FFmpegNotSupportedException, or reports onFailure,
     * when the device's CPU has no binary.
     */
    public void loadBinary(final FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        handler.onStart();
        mainHandler.post(() -> {
            loaded = true;
            handler.onSuccess();
            handler.onFinish();
        });
    }

    public void execute(final String[] cmd, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        running = true;
        handler.onStart();
        new Thread(() -> {
            StringBuilder report = new StringBuilder();
            boolean success;
            try {
                if (!loaded) {
                    throw new IOException("ffmpeg: not found");
                }
                // Only joining 16-bit PCM WAV inputs is carried out here, whatever other options
                // the command holds. The real library runs the FFmpeg binary with the whole
                // command.
                run(cmd, report);
                success = true;
            } catch (IOException e) {
                report.append(e.getMessage()).append('\n');
                success = false;
            }
            final boolean succeeded = success;
            final String output = report.toString();
            // Every onProgress call arrives in one batch, after the command has finished and just
            // before onSuccess or onFailure. The real library calls onProgress line by line while
            // FFmpeg is still running.
            mainHandler.post(() -> {
                for (String line : output.split("\n")) {
                    handler.onProgress(line);
                }
                running = false;
                if (succeeded) {
                    handler.onSuccess(output);
                } else {
                    handler.onFailure(output);
                }
                handler.onFinish();
            });
        }, "FFmpeg").start();
    }

    /** -y allows overwriting; every option but -y and -n takes a value; the last argument is the output. */
    private static void run(String[] cmd, StringBuilder report) throws IOException {
        boolean overwrite = false;
        List<String> inputs = new ArrayList<>();
        for (int i = 0; i < cmd.length - 1; i++) {
            if ("-y".equals(cmd[i])) {
                overwrite = true;
            } else if ("-i".equals(cmd[i])) {
                inputs.add(cmd[++i]);
            } else if (cmd[i].startsWith("-") && !"-n".equals(cmd[i])) {
                i++;
            }
        }
        if (cmd.length == 0 || cmd[cmd.length - 1].startsWith("-")) {
            throw new IOException("At least one output file must be specified");
        }
        File output = new File(cmd[cmd.length - 1]);
        if (inputs.isEmpty()) {
            throw new IOException("Output file #0 does not contain any stream");
        }

        List<WavFormat> formats = new ArrayList<>();
        for (int i = 0; i < inputs.size(); i++) {
            File file = new File(inputs.get(i));
            if (!file.exists()) {
                throw new IOException(inputs.get(i) + ": No such file or directory");
            }
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            WavFormat format;
            try {
                format = WavFormat.read(in, file.length());
            } catch (IOException e) {
                throw new IOException(inputs.get(i) + ": Invalid data found when processing input");
            } finally {
                in.close();
            }
            formats.add(format);
            report.append(String.format(Locale.ENGLISH, "Input #%d, wav, from '%s':\n", i, inputs.get(i)));
            report.append(String.format(Locale.ENGLISH, "  Duration: %s, bitrate: %d kb/s\n",
                    time(format.seconds(format.dataSize)), format.byteRate * 8 / 1000));
            report.append(String.format(Locale.ENGLISH, "    Stream #%d:0: Audio: pcm_s%dle, %d Hz, %d channels\n",
                    i, format.bitsPerSample, format.sampleRate, format.channels));
        }
        WavFormat first = formats.get(0);
        for (WavFormat format : formats) {
            if (!first.sameAs(format)) {
                throw new IOException("Input link parameters do not match the output's: the inputs differ in sample format");
            }
        }
        if (output.exists() && !overwrite) {
            throw new IOException("File '" + output.getPath() + "' already exists. Overwrite ? [y/N] Not overwriting - exiting");
        }

        long dataBytes = 0;
        byte[] buffer = new byte[8192];
        OutputStream out = new BufferedOutputStream(new FileOutputStream(output));
        try {
            // Room for the header, written last once the data size is known.
            out.write(new byte[44]);
            for (int i = 0; i < inputs.size(); i++) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(inputs.get(i))));
                try {
                    WavFormat.read(in, new File(inputs.get(i)).length());
                    long remaining = formats.get(i).dataSize;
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
            }
        } finally {
            out.close();
        }
        RandomAccessFile header = new RandomAccessFile(output, "rw");
        try {
            header.write(first.header(dataBytes));
        } finally {
            header.close();
        }
        report.append(String.format(Locale.ENGLISH, "Output #0, wav, to '%s':\n", output.getPath()));
        report.append(String.format(Locale.ENGLISH, "size=%8dkB time=%s bitrate=%6.1fkbits/s\n",
                (dataBytes + 44) / 1024, time(first.seconds(dataBytes)), first.byteRate * 8 / 1000f));
    }

    /** FFmpeg's hh:mm:ss.xx. */
    private static String time(double seconds) {
        long hundredths = Math.round(seconds * 100);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d.%02d", hundredths / 360000,
                hundredths / 6000 % 60, hundredths / 100 % 60, hundredths % 100);
    }

    /** The "fmt " fields of a PCM WAV file and the size of its "data" chunk. */
    private static final class WavFormat {
        int channels;
        int sampleRate;
        int byteRate;
        int blockAlign;
        int bitsPerSample;
        long dataSize;

        double seconds(long bytes) {
            return (double) bytes / byteRate;
        }

        /**
         * Reads up to the start of the samples. A data size of 0 or past the end of the file (a
         * recording whose header was never finished) means the rest of the file.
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
                in.readFully(id);
                long size = readIntLE(in) & 0xffffffffL;
                position += 8;
                String chunk = new String(id, "US-ASCII");
                if ("fmt ".equals(chunk)) {
                    format = new WavFormat();
                    if (readShortLE(in) != 1) {
                        throw new IOException("Not PCM");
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

    private static int readIntLE(DataInputStream in) throws IOException {
        return readShortLE(in) | (readShortLE(in) << 16);
    }

    private static int readShortLE(DataInputStream in) throws IOException {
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
}
