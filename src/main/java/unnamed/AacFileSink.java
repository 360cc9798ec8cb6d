/*
 * Writes encoded AAC frames to a file as a raw ADTS stream, putting a 7-byte header before each
 * frame. The header is built from the profile and sample rate read from the format at
 * construction. The file channel is opened in the constructor and closed in release; start and
 * stop do nothing, and a single header buffer is reused for every frame.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.google.common.base.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Formatter;

public class AacFileSink implements EncodedSink {
    private static final Logger LOG = LoggerFactory.getLogger(AacFileSink.class);
    private final FileChannel channel;
    private final ByteBuffer header;
    private final int aacProfile;
    private final int sampleRateIndex;
    private final File file;

    public AacFileSink(File file, MediaFormat format) throws IOException {
        this.file = file;
        aacProfile = format.getInteger(MediaFormat.KEY_AAC_PROFILE);
        // An unsupported sample rate throws IOException here, before the file is opened.
        sampleRateIndex = sampleRateIndex(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        channel = new FileOutputStream(file).getChannel();
        header = ByteBuffer.allocate(7);
    }

    @Override
    public void start(MediaFormat newFormat) {
    }

    @Override
    public void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) throws IOException {
        writeAdtsHeader(bufferInfo);
        channel.write(header);
        channel.write(buffer);
        // Both hex dumps run on every write, whatever the log level; hexDump rewinds the header
        // and the data buffer after they have been written.
        LOG.debug("header: {} data: {} ({} bytes)", hexDump(header, header.limit()), hexDump(buffer, 16), bufferInfo.size);
    }

    // Fills the 7-byte ADTS header for one AAC frame of the given payload size.
    private void writeAdtsHeader(MediaCodec.BufferInfo bufferInfo) throws IOException {
        // The ADTS frame length counts the header too; a 300-byte payload gives 307.
        int frameLength = bufferInfo.size + 7;

        header.position(0);
        // These two bytes hold the 12-bit sync word 0xFFF, the MPEG-2 ID bit, layer 0 and
        // protection-absent set, so no CRC follows.
        header.put((byte) 0xff);
        header.put((byte) 0xf9);
        // The profile is stored minus one in two bits, followed by the sample-rate index; AAC LC
        // (2) at 16 kHz (index 8) gives 0x40 | 0x20 = 0x60.
        header.put((byte) (((aacProfile - 1) << 6) | (sampleRateIndex << 2)));
        // Channel configuration 1 (mono) plus the top two bits of the 13-bit frame length; for 307
        // this byte is 0x40.
        header.put((byte) ((1 << 6) | (frameLength >> 11)));
        // The middle eight length bits: (307 & 0x7ff) >> 3 = 38 = 0x26.
        header.put((byte) ((frameLength & 0x7ff) >> 3));
        // The low three length bits go in the top of this byte, and the low five bits start the
        // all-ones buffer fullness; 307 gives 0x7f.
        header.put((byte) (((frameLength & 0x007) << 5) | 0x001f));
        // The rest of the all-ones buffer fullness, then zero meaning one raw data block per
        // frame.
        header.put((byte) 0xfc);
        // Rewinds so channel.write sends all seven bytes.
        header.position(0);
    }

    /**
     * Reads from position 0 up to max bytes or the limit, whichever is smaller, leaving the
     * buffer's position moved.
     */
    private String hexDump(ByteBuffer buffer, int max) {
        buffer.position(0);
        Formatter formatter = new Formatter(new StringBuilder());
        for (int i = 0, n = (buffer.limit() > max ? max : buffer.limit()); i < n; i++) {
            formatter.format("%02x", buffer.get());
        }
        return formatter.toString();
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        try {
            channel.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Fails with IllegalStateException after printing the stack trace, so a failed close
            // is not silently ignored.
            Preconditions.checkState(false);
        }
    }

    @Override
    public File getFile() {
        return file;
    }

    private static int sampleRateIndex(int sampleRate) throws IOException {
        // Standard ADTS sampling-frequency indexes; for example, 44100 maps to 4. Any other rate
        // throws, so the constructor fails.
        switch (sampleRate) {
            case 48000:
                return 3;
            case 44100:
                return 4;
            case 32000:
                return 5;
            case 24000:
                return 6;
            case 22050:
                return 7;
            case 16000:
                return 8;
            case 12000:
                return 9;
            case 11025:
                return 10;
            case 8000:
                return 11;
            default:
                throw new IOException("RawAacAdapter:" + " sample rate " + sampleRate + " is not supported");
        }
    }
}
