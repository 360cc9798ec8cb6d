/*
 * Answers OkHttp requests from bundled app assets instead of the network, never calling
 * chain.proceed. The request path's ending selects a JSON file under mock_data, and other paths
 * are looked up as assets directly. A readable asset yields a 200 response with its bytes; a
 * failed read yields a 404 with a fixed empty JSON envelope. Every body is labelled
 * application/json and sent as HTTP/1.1.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class MockDataInterceptor implements Interceptor {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json");

    private final Context context;

    public MockDataInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String path = chain.request().url().encodedPath();
        String responseFile = "mock_data" + File.separator;
        // Checks run in order and match only the path's end, so leading segments are ignored, e.g.
        // "/v1/lesson/home" maps to mock_data/home.json.
        if (path.endsWith("ads/list")) {
            responseFile += "ads_list.json";
        } else if (path.endsWith("feedback/Query")) {
            responseFile += "feedback_query.json";
        } else if (path.endsWith("appres/package")) {
            responseFile += "appres.json";
        } else if (path.endsWith("lesson/home")) {
            responseFile += "home.json";
        } else if(path.endsWith("lesson/start")){
            responseFile += "lesson_start.json";
        }else if(path.endsWith("lesson/end")){
            responseFile += "lesson_end.json";
        }else if(path.endsWith("lesson/score")){
            responseFile += "score_save.json";
        }else if(path.endsWith("lesson/share")){
            responseFile += "lesson_share.json";
        } else if(path.endsWith("lesson/suggest")){
            responseFile += "lesson_suggest.json";
        } else {
            // Unknown endpoints try the request path itself, without its leading "/", as the
            // asset name
            responseFile = path.substring(1);
        }

        int code = HttpURLConnection.HTTP_OK;
        byte[] json;
        try {
            InputStream open = context.getAssets().open(responseFile);
            json = readStream(open);
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure, not only a missing asset, becomes a 404 whose data is an empty
            // array.
            code = HttpURLConnection.HTTP_NOT_FOUND;
            json = ("{\n" +
                    "\t\"status\": 0,\n" +
                    "\t\"message\": null,\n" +
                    "\t\"data\": []\n" +
                    "}").getBytes("UTF-8");
        }
        ResponseBody responseBody = ResponseBody.create(JSON_TYPE, json);
        // The original request is attached so the response is tied to the call it answers.
        return new Response.Builder()
                .body(responseBody)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .build();
    }

    /** The asset as stored: a file of the CDN (a phrase's sound, a lesson's zip) is bytes, not text. */
    private byte[] readStream(InputStream is) throws IOException {
        // try-with-resources closes the buffered source, and with it the asset stream, even when
        // reading fails.
        try (BufferedSource source = Okio.buffer(Okio.source(is))) {
            return source.readByteArray();
        }
    }
}
