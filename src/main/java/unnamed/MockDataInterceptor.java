package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Serves every request from bundled assets under mock_data and never calls chain.proceed, so
 * nothing reaches the network.
 */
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
        // Matching is by path suffix and the first matching branch wins.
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
        }else if(path.endsWith("score/save")){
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
        String json;
        try {
            InputStream open = context.getAssets().open(responseFile);
            json = readStream(open);
        } catch (IOException e) {
            e.printStackTrace();
            code = HttpURLConnection.HTTP_NOT_FOUND;
            json = "{\n" +
                    "\t\"status\": 0,\n" +
                    "\t\"message\": null,\n" +
                    "\t\"data\": []\n" +
                    "}";
        }
        ResponseBody responseBody = ResponseBody.create(JSON_TYPE, json);
        return new Response.Builder()
                .body(responseBody)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .build();
    }

    private String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        // readLine strips line breaks, which leaves the JSON valid because newlines only separate
        // tokens.
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            sb.append(line);
        }
        r.close();
        return sb.toString();
    }
}
