package unnamed;

/**
 * Stateless shared instance that passes each download result on to AppUtils.handleResult.
 */
final class BooleanConsumer2 implements Action1<Boolean> {

    private static final BooleanConsumer2 instance = new BooleanConsumer2();

    private BooleanConsumer2() {
    }

    public static Action1<Boolean> getInstance() {
        return instance;
    }

    @Override
    public void call(Boolean downloaded) {
        AppUtils.handleResult(downloaded);
    }
}
