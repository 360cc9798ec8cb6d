package unnamed;

class ResponseHelper {
    /**
     * One shared UnwrapFunc serves every T; generic erasure permits this cast.
     */
    static <T> brx.c<bqr<T>, T> errorTransformer() {
        //noinspection unchecked
        return (brx.c<bqr<T>, T>)(Object)UnwrapFunc.getInstance();
    }

    static <T> brx<T> unwrapResult(brx<bqr<T>> response) {
        return response.c(ErrorMapFunc.getInstance());
    }


}
