/*
 * Background mapping step of PhrasePresenter.persistPhrases. It serialises the phrase list to the
 * presenter's cache file with the presenter's Gson and records in the phrase_is_up_to_date
 * preference whether that worked. The same Boolean is returned downstream to PersistLoggingAction,
 * and installEmptyProxy later reads the flag to skip the remote fetch.
 */
package unnamed;

import com.ef.newlead.data.model.databean.LessonWithPhrase;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.compress.utils.IOUtils;
import rx.functions.Func1;

final class PhrasePersistFunc implements Func1 {

    private final PhrasePresenter presenter;


    private PhrasePersistFunc(PhrasePresenter aPresenter) {
        presenter = aPresenter;
    }

    // Writes the phrase list to the cache file as JSON; nothing to write counts as success.
    private static Boolean write(PhrasePresenter aPresenter, List aList) {
        boolean booleanValue = false;
        boolean bool = true;
        // Null or empty input writes nothing and yields true, so the flag is set without touching
        // the file.
        if (aList != null && aList.size() > 0) {
            File file = aPresenter.getCacheFile();
            JsonWriter jsonWriter = null;
            try {
                jsonWriter = new JsonWriter(new FileWriter(file));
                jsonWriter.setHtmlSafe(bool);
                Type typeOfSource = new TypeToken<List<LessonWithPhrase>>() {

                }.getType();
                aPresenter.serializer.toJson(aList, typeOfSource, jsonWriter);
                // Reached only when toJson completes. An IOException skips this line and leaves
                // the result false.
                booleanValue = bool;
            } catch (IOException ignored) {
            } finally {
                IOUtils.closeQuietly(jsonWriter);
            }
        } else {
            booleanValue = bool;
        }
        return Boolean.valueOf(booleanValue);
    }

    @Override
    public Object call(Object aObject) {
        Boolean written = write(presenter, (List)aObject);
        // The result is stored even when it is false, so a failed write clears an earlier true
        // flag.
        presenter.preferenceStore.putBoolean("phrase_is_up_to_date", written);
        return written;
    }

    public static Func1 of(PhrasePresenter aPresenter) {
        return new PhrasePersistFunc(aPresenter);
    }

}
