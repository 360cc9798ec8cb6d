/*
 * Shared stateless Rx action that ignores the emitted value and writes a verbose task-complete log
 * line per call.
 */
package unnamed;

import rx.functions.Action1;

final class VoidConsumer implements Action1 {

    private static final VoidConsumer INSTANCE = new VoidConsumer();

    private VoidConsumer() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Logger.verbose(">>> task complete");
    }
}
