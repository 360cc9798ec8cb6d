// App class absent from the first commit: Gson serializer for the scores of a LessonScore request.
package unnamed;

import com.ef.newlead.data.model.databean.ScoresBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson serializer for the ScoresBean entries of a LessonScore request (lesson/score and
 * unit/lesson/end): activity_id, score, total and spent_time. ApiClient hands it the preference
 * store; none of these fields is read from it.
 */
public class ScoresBeanAdapter implements JsonSerializer<ScoresBean> {

    public ScoresBeanAdapter(PreferenceStore preferences) {
    }

    @Override
    public JsonElement serialize(ScoresBean src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("activity_id", src.getActivityId());
        json.addProperty("score", src.getScore());
        json.addProperty("total", src.getTotal());
        json.addProperty("spent_time", src.getTimeSpent());
        return json;
    }
}
