// App class absent from the first commit: plain HTTP GET to a file or a JSON object, outside the API client.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small HTTP GET helper outside the API client: saves a URL to a file (images) or reads it as a
 * JSON object (the map geocoding service). Requests run on OkHttp's threads; every callback is
 * delivered on the main thread.
 */
public class ImageDownloader {

    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static ImageDownloader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();

    private ImageDownloader(Context context) {
        this.context = context;
    }

    /**
     * The shared downloader, without a response cache.
     */
    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader(null);
        }
        return instance;
    }

    /**
     * A downloader of its own, which can keep an HTTP response cache in the app's cache directory.
     */
    public static ImageDownloader with(Context context) {
        return new ImageDownloader(context.getApplicationContext());
    }

    /**
     * With the cache on, a response still fresh by its HTTP headers is served without a new
     * transfer.
     */
    public ImageDownloader enableCache(boolean enabled) {
        if (enabled && context != null) {
            File dir = AppFileUtils.getCacheDir(context, "image_downloader");
            client = client.newBuilder().cache(new Cache(dir, CACHE_SIZE)).build();
        } else {
            client = client.newBuilder().cache(null).build();
        }
        return this;
    }

    /**
     * Saves url to path; the indicator is hidden on success and gets the error message on failure.
     */
    public void download(String url, final String path, int timeout, final ProgressIndicator indicator) {
        ImageRequest request = new ImageRequest(url);
        request.setTimeout(timeout);
        download(request, path, new ImageDownloadListener() {
            @Override
            public void onCompleted(Exception e, ImageResult result, File target) {
                if (e != null) {
                    indicator.showMessage(e.getMessage());
                } else {
                    indicator.hide();
                }
            }
        });
    }

    /**
     * Saves the response body to localPath. A failed request or an HTTP error leaves no file.
     */
    public void download(ImageRequest request, final String localPath, final ImageDownloadListener listener) {
        enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, e, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ImageResult result = new ImageResult(response.code());
                File target = new File(localPath);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    writeBody(response, target);
                    deliver(listener, null, result, target);
                } catch (IOException e) {
                    target.delete();
                    deliver(listener, e, result, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Reads the response body as one JSON object.
     */
    public void download(ImageRequest request, final ImageDownloadCallback callback) {
        enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, e, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ImageResult result = new ImageResult(response.code());
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    deliver(callback, null, result, json);
                } catch (IOException | JSONException e) {
                    deliver(callback, e, result, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void enqueue(ImageRequest request, Callback callback) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        int timeout = request.getTimeout() > 0 ? request.getTimeout() : DEFAULT_TIMEOUT_MS;
        OkHttpClient requestClient = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        requestClient.newCall(builder.build()).enqueue(callback);
    }

    private static void writeBody(Response response, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private void deliver(final ImageDownloadListener listener, final Exception e, final ImageResult result, final File target) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(e, result, target);
            }
        });
    }

    private void deliver(final ImageDownloadCallback callback, final Exception e, final ImageResult result, final JSONObject json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(e, result, json);
            }
        });
    }

    public interface ImageDownloadListener {
        void onCompleted(Exception e, ImageResult result, File target);
    }

    public interface ImageDownloadCallback {
        void onComplete(Exception e, ImageResult result, JSONObject json);
    }
}
