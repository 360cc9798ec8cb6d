package unnamed;

/**
 * Stateless, so a single instance serves every element type; each call delegates to
 * ResponseHelper.unwrapResult.
 */
final class UnwrapFunc<T> implements brx.c<bqr<T>, T> {
    public static <T> brx.c<bqr<T>, T> getInstance() {
        //noinspection unchecked
        return (brx.c<bqr<T>, T>)(Object)INSTANCE;
    }

    private static final UnwrapFunc INSTANCE = new UnwrapFunc();

    private UnwrapFunc() {
    }

    @Override
    public brx<T> call(brx<bqr<T>> bqrObservable) {
        return ResponseHelper.unwrapResult(bqrObservable);
    }
}
