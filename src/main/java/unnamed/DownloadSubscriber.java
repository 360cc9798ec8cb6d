/*
 * Turns one blocking Retrofit GET into a one-item Observable. Each subscribe creates the call,
 * stores it on the downloader, executes it on the subscribing thread, runs the optional callback
 * on the body, then emits the body and completes.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

final class DownloadSubscriber implements Observable.OnSubscribe {
    private final LessonDownloader downloader;
    private final String url;
    private final LessonDownloader.LessonCallback callback;

    private DownloadSubscriber(LessonDownloader downloader, String url, LessonDownloader.LessonCallback callback) {
        this.downloader = downloader;
        this.url = url;
        this.callback = callback;
    }

    public static Observable.OnSubscribe create(LessonDownloader downloader, String url, LessonDownloader.LessonCallback callback) {
        return new DownloadSubscriber(downloader, url, callback);
    }

    @Override
    public void call(Object o) {
        Subscriber sub = (Subscriber) o;

        // Stored before execute() so that a cancel() during the blocking read reaches this
        // request.
        downloader.call = downloader.service.fetchUrl(url);

        Call<ResponseBody> call = downloader.call;
        try {
            final Response<ResponseBody> resourceResponse = call.execute();
            if (resourceResponse.isSuccessful()) {
                final ResponseBody response = resourceResponse.body();
                if (callback != null) {
                    // Runs before onNext, so a CancelledException thrown here reaches the last
                    // catch and no body is emitted.
                    callback.onResult(response);
                }
                sub.onNext(response);
                sub.onCompleted();
            } else {
                // A non-2xx reply, for example 404, becomes a plain Throwable, which onFailure
                // treats as a failure.
                sub.onError(new Throwable("Http response error code:" + resourceResponse.code()));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // An IOException after cancel() is reported as CancelledException, so it routes to the
            // cancel callback.
            if (call.isCanceled()) {
                String reason = String.format(Locale.ENGLISH, ">>> Cancelled request for %s", url);
                sub.onError(new CancelledException(reason));
            } else {
                sub.onError(ex);
            }
        } catch (CancelledException cex) {
            cex.printStackTrace();
            sub.onError(new CancelledException(cex.getMessage()));
        }
    }
}
