// App interface absent from the first commit: a step that consumes PCM sample blocks and yields one result.
package unnamed;

/**
 * start() opens a run, process() takes each block in order, and result() ends the run and returns
 * what it produced.
 */
public interface SampleProcessor<ResultT> {
    void start() throws ProcessingException;

    void process(SampleBlock samples) throws ProcessingException;

    ResultT result() throws ProcessingException;
}
