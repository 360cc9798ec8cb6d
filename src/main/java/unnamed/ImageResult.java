// App class absent from the first commit: the HTTP answer to an ImageDownloader request.
package unnamed;

/**
 * What the server answered to an ImageDownloader request: the HTTP status code.
 */
public class ImageResult {
    private final int code;

    ImageResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
