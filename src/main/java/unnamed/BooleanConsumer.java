package unnamed;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance forwards every Boolean to AvatarPicker.logGalleryPersisted.
 */
final class BooleanConsumer implements Action1 {

    private static final BooleanConsumer INSTANCE = new BooleanConsumer();

    private BooleanConsumer() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        AvatarPicker.logGalleryPersisted((Boolean) o);
    }
}
