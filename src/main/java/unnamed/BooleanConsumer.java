package unnamed;

/**
 * Stateless, so one shared instance forwards every Boolean to AvatarPicker.onBooleanResult.
 */
final class BooleanConsumer implements bst {

    private static final BooleanConsumer INSTANCE = new BooleanConsumer();

    private BooleanConsumer() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        AvatarPicker.onBooleanResult((Boolean) o);
    }
}
