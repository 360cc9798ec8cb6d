/*
 * Captures mono 16-bit PCM from the voice-recognition microphone source with AudioRecord and hands
 * it out as SampleBlocks. Recording starts lazily on the first read, and release stops and frees
 * the recorder.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioRecordSource implements SampleSource {
    private static final Logger LOG = LoggerFactory.getLogger(AudioRecordSource.class);
    private final int shortBufferSize;
    private final int sampleRate;
    private final AudioRecord recorder;
    private boolean firstRead = true;

    public AudioRecordSource(int sampleRate) throws RecorderException {
        this.sampleRate = sampleRate;
        final int minRecBuffSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The recorder buffer is four times the platform minimum in bytes. For example, a minimum
        // of 1280 gives 5120 bytes.
        final int recordingBufferSize = minRecBuffSize * 2 * 2;
        // Each read asks for minimum-size many shorts, which is half the recorder buffer; with a
        // 1280-byte minimum that is 1280 samples, or 2560 bytes.
        shortBufferSize = recordingBufferSize / 4;
        recorder = new AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,    // source
                sampleRate,                                     // sampleRateInHz
                AudioFormat.CHANNEL_IN_MONO,                    // channelConfig
                AudioFormat.ENCODING_PCM_16BIT,                 // audioFormat
                recordingBufferSize);                           // bufferSizeInBytes
        // An uninitialised recorder is released right away, since the failed constructor leaves no
        // object to release it later.
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            recorder.release();
            throw new RecorderException("Failed to initialise audio recorder");
        }
    }

    @Override
    public String toString() {
        return "[AudioInputSource sampleRate=" + sampleRate + ']';
    }

    @Override
    public void release() {
        try {
            // stop throws IllegalStateException if recording never started; that is only logged so
            // release still runs.
            recorder.stop();
        } catch (IllegalStateException ex) {
            LOG.debug("AudioRecorder.stop() threw IllegalStateException", ex);
        }
        recorder.release();
    }

    @Override
    public SampleBlock readSamples() throws RecorderException {
        // A new array per read means blocks already handed out are never overwritten.
        short[] pcm = new short[shortBufferSize];
        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            recorder.startRecording();
        }
        int nShort = recorder.read(pcm, 0, pcm.length);
        if (nShort < 0) {
            throw new RecorderException("Audio recorder returned error code " + nShort);
        }
        // Zero samples on the very first read is treated as a broken recorder; later zero-length
        // reads return an empty block.
        if (firstRead && nShort == 0) {
            throw new RecorderException("Audio recorder failed to read any data.");
        }
        firstRead = false;
        return new SampleBlock().set(pcm, nShort);
    }
}
