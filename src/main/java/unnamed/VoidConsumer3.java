/*
 * Stateless shared success action: the argument is unused, and each call only logs a verbose
 * task-complete line.
 */
package unnamed;

import rx.functions.Action1;

final class VoidConsumer3 implements Action1 {

    private static final VoidConsumer3 INSTANCE = new VoidConsumer3();

    private VoidConsumer3() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Logger.verbose(">>> task complete");
    }
}
