// App class absent from the first commit: one block of 16-bit PCM samples, as a SampleSource reads it.
package unnamed;

/**
 * A block of 16-bit PCM samples. Only the first getLength() entries of getSamples() are valid;
 * set() fills the block and returns it.
 */
public class SampleBlock {
    private short[] samples;
    private int length;

    public SampleBlock set(short[] samples, int length) {
        this.samples = samples;
        this.length = length;
        return this;
    }

    public short[] getSamples() {
        return samples;
    }

    public int getLength() {
        return length;
    }
}
