/*
 * Encodes 16-bit PCM sample blocks into compressed audio with an Android MediaCodec encoder and
 * passes each encoded frame to an EncodedSink. A static table maps mime types to hardware "OMX."
 * encoders, and the constructor configures one codec from it. Callers must call start, then
 * process for each block, then result once. process alternates between queueing input and draining
 * one output buffer. finish2 queues end-of-stream and drains until the codec reports it or 100 ms
 * pass. The codec and sink are released when process fails and always at the end of finish2, so an
 * instance serves a single recording; timestamps come from the running sample count.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

public class AacEncoder implements SampleProcessor<File> {
    private static final Logger LOG = LoggerFactory.getLogger(AacEncoder.class);
    /**
     * Maps mime type to encoder name. It is filled once in the static block, and because of the
     * filter there its only possible key is the AAC mime type.
     */
    private static final ImmutableMap<String, String> CODECS;
    private final MediaCodec codec;
    private final EncodedSink output;
    private final int sampleRate;
    /**
     * Cached buffer arrays from the older MediaCodec API, indexed by the buffer index the codec
     * returns; start fills both.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    /**
     * Number of samples queued so far; currentTimeUs turns it into presentation timestamps.
     */
    private long totalSamples;
    /**
     * Set by drainOutput when a frame flagged end-of-stream comes out; finish2 polls it to know
     * the encoder is done.
     */
    private boolean outputEos;
    private long totalBytesOut;

    @Override
    public File result() throws ProcessingException {
        // finish2 releases the codec and the sink in its finally block, so this can succeed at
        // most once per instance.
        return finish2();
    }

    static {
        Map<String, String> codecs = new TreeMap<String, String>();
        // Keeps only the AAC mime type, so a constructor format with any other mime finds no
        // codec.
        Predicate<String> excludeGlitchyCodecs = new Predicate<String>() {
            @Override
            public boolean apply(String type) {
                return type.equals(MediaFormat.MIMETYPE_AUDIO_AAC);
            }
        };
        for (int index = 0, numCodecs = MediaCodecList.getCodecCount(); index < numCodecs; index++) {
            final MediaCodecInfo codec = MediaCodecList.getCodecInfoAt(index);
            // Only encoders whose name starts with "OMX." are taken; put overwrites, so if several
            // match the same type, the one listed last wins.
            if (codec.isEncoder() && codec.getName().startsWith("OMX.")) {
                for (String type : Iterables.filter(Arrays.asList(codec.getSupportedTypes()), excludeGlitchyCodecs)) {
                    codecs.put(type, codec.getName());
                }
            }
        }
        CODECS = ImmutableMap.copyOf(codecs);
        LOG.debug("codecs: [{}]",
                Joiner.on(' ')
                        .join(CODECS.keySet()));
    }

    public AacEncoder(EncodedSink output, MediaFormat format) throws ProcessingException {
        this.output = output;
        final String mimeType = format.getString(MediaFormat.KEY_MIME);
        // Null when the format's mime has no entry in CODECS; the null check comes after the
        // sample rate is read.
        final String codecName = CODECS.get(mimeType);
        LOG.debug("outputFile: {} mimeType: {} codecName: {}", output.getFile(), mimeType, codecName);
        try {
            // currentTimeUs divides by this value, so it must be non-zero.
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            if (codecName == null) {
                throw new IOException("No codec found for media type '" + mimeType + "'");
            }
            LOG.debug("codec: {}", codecName);
            codec = MediaCodec.createByCodecName(codecName);
            try {
                // If configure fails, the freshly created codec is released here because the
                // failed constructor leaves no object through which anyone could release it.
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (RuntimeException ex) {
                codec.release();
                throw ex;
            }
        } catch (IOException | RuntimeException ex) {
            // Both the missing-codec IOException and runtime failures from MediaCodec come out as
            // ProcessingException; the message shows "null" when no codec was found.
            throw new ProcessingException("Failed to initialise codec '" + codecName + "'", ex);
        }
    }

    @Override
    public void start() throws ProcessingException {
        LOG.debug("START");
        codec.start();
        // The buffer arrays are fetched only after codec.start; queueInput and drainOutput index
        // into them.
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
    }

    @Override
    public void process(SampleBlock samples) throws ProcessingException {
        try {
            // Each pass offers one chunk to a free input buffer and then drains at most one output
            // buffer, which frees codec capacity. For example, a 3000-sample block with
            // 2048-sample input buffers is queued as 2048 and then 952 samples.
            int offset = 0;
            while (true) {
                final int n = samples.getLength();
                if (offset >= n) {
                    break;
                }
                // queueInput returns 0 when no input buffer frees up within 1 ms; offset stays put
                // and the loop tries again after draining.
                int len = queueInput(samples, offset);
                offset += len;
                if (len > 0) {
                    LOG.info("QUEUED: {} samples ({} remaining)", len, n - offset);
                }
                drainOutput();
            }
        } catch (ProcessingException ex) {
            // On failure both the codec and the sink are released before rethrowing, so the
            // encoder cannot be used afterwards.
            codec.release();
            output.release();
            throw ex;
        }
    }

    public File finish2() throws ProcessingException {
        LOG.debug("finish()");

        // One 100 ms budget, measured from creation, shared by the wait for an input buffer and
        // the wait for output end-of-stream below.
        final class Deadline {
            private final long expiresAt = System.nanoTime() + MILLISECONDS.toNanos(100);

            boolean expired() {
                return System.nanoTime() > expiresAt;
            }
        }

        Deadline deadline = new Deadline();

        try {
            int index;
            // Each dequeue waits up to 1000 µs; draining output between tries lets the codec
            // recycle input buffers.
            for (index = codec.dequeueInputBuffer(1000); index < 0 && !deadline.expired(); index = codec.dequeueInputBuffer(1000)) {
                drainOutput();
            }
            if (index < 0) {
                throw new ProcessingException("failed to get input buffer in finish()");
            }
            // An empty input buffer carries the end-of-stream flag, stamped with the time just
            // after the last queued sample.
            codec.queueInputBuffer(index, 0, 0, currentTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            LOG.debug("queued input EOS.");

            while (!outputEos && !deadline.expired()) {
                drainOutput();
            }
            LOG.debug("total dequeued {} bytes", totalBytesOut);
            if (outputEos) {
                LOG.debug("FINISH");
                // The sink is stopped only once end-of-stream came out; on timeout the exception
                // is thrown without stopping it, and finally still releases both.
                output.stop();
                return output.getFile();
            } else {
                throw new ProcessingException("failed to finish processing within timeout");
            }
        } finally {
            // Runs on success, timeout and error alike.
            codec.release();
            output.release();
        }

    }

    private long currentTimeUs() {
        // Multiplies before dividing to keep precision in long arithmetic; for example, 24000
        // samples at 16000 Hz gives 24000 × 1000000 / 16000 = 1500000 µs.
        return totalSamples * 1000000 / sampleRate;
    }

    private int queueInput(SampleBlock samples, int sampleOffset) throws ProcessingException {
        int len = 0;
        final int inputBufferIndex = codec.dequeueInputBuffer(1000);
        // -1 is MediaCodec.INFO_TRY_AGAIN_LATER; nothing is queued and 0 is returned so the caller
        // retries.
        if (inputBufferIndex == -1) {
            LOG.debug("wait for input buffer");
        } else if (inputBufferIndex >= 0) {
            final ByteBuffer buffer = inputBuffers[inputBufferIndex];
            // clear resets position and limit to the full capacity before the short view is taken,
            // so the view spans the whole buffer.
            buffer.clear();
            final ShortBuffer shortBuffer = buffer.asShortBuffer();
            // Capacity in samples, which is half the byte count because the view is over 2-byte
            // shorts; a 4096-byte buffer holds 2048 samples.
            final int bufferSamples = shortBuffer.limit();
            final short[] data = samples.getSamples();
            // Takes whatever remains of the block, capped at one buffer's capacity.
            len = samples.getLength() - sampleOffset;
            if (len >= bufferSamples) {
                len = bufferSamples;
            }
            shortBuffer.put(data, sampleOffset, len);
            // The short view keeps its own position, so the byte buffer's position is set to
            // shorts written × 2. The queued size below reads that position.
            buffer.position(shortBuffer.position() * (Short.SIZE / Byte.SIZE));

            LOG.debug("put data {} {}", sampleOffset, len);
            LOG.debug("put shortBuffer {} of {}", shortBuffer.position(), shortBuffer.limit());
            LOG.debug("put buffer {} of {}", buffer.position(), buffer.limit());

            // The timestamp is taken before totalSamples grows, so it marks the first sample of
            // this chunk.
            final long presentationTimeUs = currentTimeUs();
            totalSamples += len;
            codec.queueInputBuffer(inputBufferIndex, 0, buffer.position(), presentationTimeUs, 0);
        } else {
            // Any other negative index is a status this code does not handle, and it aborts the
            // run.
            throw new ProcessingException("dequeueInputBuffer returned " + inputBufferIndex);
        }
        return len;
    }

    private int drainOutput() throws ProcessingException {
        int len = 0;
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        final int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
        if (outputBufferIndex < 0) {
            // Negative indexes are status notices that carry no buffer, so there is nothing to
            // release.
            switch (outputBufferIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    LOG.debug("INFO_TRY_AGAIN_LATER ({})", outputBufferIndex);
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    LOG.debug("INFO_OUTPUT_FORMAT_CHANGED ({})", outputBufferIndex);
                    final MediaFormat newFormat = codec.getOutputFormat();
                    // The sink learns the encoder's real output format here. MuxerSink adds its
                    // track and starts at this point, which must come before any frame is written.
                    output.start(newFormat);
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    LOG.debug("INFO_OUTPUT_BUFFERS_CHANGED ({})", outputBufferIndex);
                    // The codec replaced its output buffers, so later indexes must be read from
                    // the new array.
                    outputBuffers = codec.getOutputBuffers();
                    break;
                default:
                    throw new ProcessingException("dequeueOutputBuffer returned " + outputBufferIndex);
            }
        } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // codec config records are not written to the output
            codec.releaseOutputBuffer(outputBufferIndex, false);
        } else {
            final ByteBuffer buffer = outputBuffers[outputBufferIndex];
            // The limit is set before the position so the position never exceeds the limit; the
            // window then covers exactly offset to offset + size.
            buffer.limit(bufferInfo.offset + bufferInfo.size);
            buffer.position(bufferInfo.offset);
            try {
                output.writeSample(buffer, bufferInfo);
            } catch (IOException ex) {
                LOG.info("failed write");
                throw new ProcessingException("AfWriter.write() threw IOException", ex);
            }
            LOG.info("written {} bytes [{} us]", bufferInfo.size, bufferInfo.presentationTimeUs);
            codec.releaseOutputBuffer(outputBufferIndex, false);

            // An end-of-stream frame may still carry data, so it is written before the flag is
            // recorded.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                LOG.debug("dequeued output EOS.");
                outputEos = true;
            }

            totalBytesOut += bufferInfo.size;
            if (bufferInfo.size > 0) {
                LOG.debug("DEQUEUED: {} bytes", bufferInfo.size);
            }
            // Returns the encoded byte count, which is 0 for status notices and config records.
            len = bufferInfo.size;
        }
        return len;
    }
}
