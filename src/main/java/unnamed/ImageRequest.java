// App class absent from the first commit: one ImageDownloader request.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One GET request for ImageDownloader: the URL, its timeout and extra headers.
 */
public class ImageRequest {
    private final String url;
    private int timeout;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public ImageRequest(String url) {
        this.url = url;
    }

    /**
     * In milliseconds; 0 keeps the downloader's default.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    String getUrl() {
        return url;
    }

    int getTimeout() {
        return timeout;
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
