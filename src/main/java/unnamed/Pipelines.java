/*
 * Fans one stream of sample blocks out to two processors. Each call goes to the first processor
 * and then to the second, and both results are stored in a caller-supplied pair.
 */
package unnamed;

public class Pipelines {

    // Feeds the same samples to both processors and collects both results into one pair.
    public static <ResultT1, ResultT2, ResultT extends Pair2<ResultT1, ResultT2>> SampleProcessor<ResultT> combine(final SampleProcessor<ResultT1> first, final SampleProcessor<ResultT2> second, final ResultT result) {
        return new SampleProcessor<ResultT>() {
            @Override
            public void start() throws ProcessingException {
                first.start();
                second.start();
            }

            @Override
            public void process(SampleBlock samples) throws ProcessingException {
                first.process(samples);
                second.process(samples);
            }

            @Override
            public ResultT result() throws ProcessingException {
                // The first result is taken before the second, so if the first throws, the second
                // processor's result is never requested.
                result.setFirst(first.result());
                result.setSecond(second.result());
                return result;
            }
        };
    }

    public static class Pair2<ResultT1, ResultT2> {
        private ResultT1 first;
        private ResultT2 second;

        public ResultT1 getFirst() {
            return first;
        }

        public ResultT2 getSecond() {
            return second;
        }

        /**
         * The setters are package-private, so only code in this package fills the pair.
         */
        void setFirst(ResultT1 first) {
            this.first = first;
        }

        void setSecond(ResultT2 second) {
            this.second = second;
        }
    }
}
