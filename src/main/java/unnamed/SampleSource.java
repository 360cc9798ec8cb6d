// App interface absent from the first commit: a source of PCM sample blocks, such as the microphone.
package unnamed;

/**
 * Hands out the recorded samples block by block until it is released.
 */
public interface SampleSource {
    SampleBlock readSamples() throws RecorderException;

    void release();
}
