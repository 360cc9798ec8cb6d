/*
 * Single field-free action; whatever value arrives is ignored, and a verbose task-complete message
 * is logged each time.
 */
package unnamed;

import rx.functions.Action1;

final class VoidConsumer2 implements Action1 {

    private static final VoidConsumer2 INSTANCE = new VoidConsumer2();

    private VoidConsumer2() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Logger.verbose(">>> task complete");
    }
}
