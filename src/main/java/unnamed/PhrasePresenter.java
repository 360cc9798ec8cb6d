/*
 * Loads the lesson phrase list for a LessonPhraseView, preferring a JSON cache file over a remote
 * fetch, and finds per-phrase audio files, downloading missing ones. installEmptyProxy chooses the
 * path from the phrase_is_up_to_date preference. A remote success shows the list and persists it
 * through PhrasePersistFunc, which sets that flag; a remote failure falls back to loadFromCache.
 * File reads and writes run on the io scheduler, and results are observed on the main thread. The
 * callback classes share the cache file path, the Gson instance and the preference store with this
 * presenter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.LessonWithPhrase;
import com.ef.newlead.domain.usecase.PhraseUseCase;
import com.ef.newlead.ui.view.LessonPhraseView;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.compress.utils.IOUtils;
import rx.Observable;

public class PhrasePresenter extends BaseViewPresenter<LessonPhraseView> {

    /**
     * Read here and written by PhrasePersistFunc under the same phrase_is_up_to_date key.
     */
    final PreferenceStore preferenceStore;

    final Gson serializer;

    /**
     * Set by each getAudioFile call and reported by findViewInterface. It reflects only the most
     * recent lookup.
     */
    private boolean audioFound;

    public PhrasePresenter(Context context, LessonPhraseView view) {
        super(context, view, new PhraseUseCase());
        audioFound = false;
        preferenceStore = NewLeadApplication.getInstance().getPreferences();
        serializer = new Gson();
    }

    public void installEmptyProxy() {
        // A missing cache file hides the phrase list before either branch runs, and this method
        // does not show it again.
        if (!getCacheFile().exists()) {
            getView().hidePhrases();
        }
        // The flag stored under the key counts; an absent key reads as false.
        if (preferenceStore.getBoolean("phrase_is_up_to_date")) {
            Logger.info(">>> remote resource is up-to-date, fetching task aborted now.");
            loadFromCache();
        }
        else {
            String lang = LocaleManager.getInstance().getCurrentLanguage();
            // Passes the current locale language as the only use case argument.
            useCase.new Builder<Response<List<LessonWithPhrase>>>()
                    .useCaseArgs(lang)
                    .onSuccess(PhraseLoadSuccessAction.of(this))
                    .onError(PhraseLoadFailureAction.of(this))
                    .build();
        }
    }

    final void persistPhrases(List<LessonWithPhrase> phrases) {
        // The write runs off the main thread. PersistLoggingAction logs each result, and
        // ErrorPrintAction prints any error thrown by the mapping.
        Observable.just(phrases)
                .map(PhrasePersistFunc.of(this))
                .subscribeOn(AppSchedulerProvider.getInstance().io())
                .observeOn(AppSchedulerProvider.getInstance().mainThread())
                .subscribe(PersistLoggingAction.getInstance(), ErrorPrintAction.getInstance());
    }

    final File getCacheFile() {
        // The writer and loadFromCache both use this path, phrase/all_phrases under the app files
        // directory, so changing it leaves files at the old path unread.
        File dir = AppFileUtils.getFilesSubdirectory(context, "phrase");
        return new File(dir, "all_phrases");
    }

    final void loadFromCache() {
        // The file is mapped on the io scheduler. A failure before delivery shows an empty list
        // through EmptyPhraseFallbackAction.
        Observable.just(getCacheFile())
                .map(FileCallbackAdapter.of(this))
                .subscribeOn(AppSchedulerProvider.getInstance().io())
                .observeOn(AppSchedulerProvider.getInstance().mainThread())
                .subscribe(ListCallbackAdapter.of(this), EmptyPhraseFallbackAction.of(this));
    }

    // Reads the cached phrase list; an empty list when the cache file is missing or unreadable.
    static List readCachedPhrases(PhrasePresenter presenter, File file) {
        if (file.exists()) {
            JsonReader jsonReader = null;
            try {
                jsonReader = new JsonReader(new FileReader(file));
                // Lenient parsing accepts slightly malformed JSON instead of throwing at the first
                // irregularity.
                jsonReader.setLenient(true);
                List list = (List) presenter.serializer.fromJson(jsonReader, new TypeToken<List<LessonWithPhrase>>() {

                }.getType());
                Logger.info(">>> Phrase item cache hit.");
                return list;
            } catch (IOException | JsonSyntaxException e) {
                e.printStackTrace();
                return Collections.EMPTY_LIST;
            } finally {
                IOUtils.closeQuietly(jsonReader);
            }
        }
        return Collections.EMPTY_LIST;
    }

    static void showCachedPhrases(PhrasePresenter presenter, List list) {
        presenter.getView().showPhrases(list);
    }

    /**
     * An empty or null source is rejected up front. The file is returned even when absent, and a
     * download is started for it.
     */
    public File getAudioFile(String lessonId, String phraseId, String source) {
        Preconditions.checkArgument(!TextUtils.isEmpty(source), "invalid audio file detected.");
        File file = AudioStore.getInstance(context).getAudioFile(lessonId, source);
        if (file.exists()) {
            Logger.info("Audio file found %s", file.getAbsolutePath());
            audioFound = true;
        } else {
            Logger.info("Audio file NOT found %s", file.getAbsolutePath());
            audioFound = false;
            useCase.new Builder<Boolean>()
                    .useCaseArgs(lessonId, source)
                    .onSuccess(AudioDownloadedAction.of(this, lessonId, phraseId, source))
                    .onError(AudioDownloadErrorAction.of(this))
                    .build();
        }
        return file;
    }

    public boolean findViewInterface() {
        // Returns the outcome of the latest getAudioFile call, or false before any call.
        return audioFound;
    }

    public int countPhrases(List<LessonWithPhrase> list) {
        // Sums the phrases of every lesson: lessons with 3 and 4 phrases give 7, and an empty list
        // gives 0.
        int count = 0;
        for (LessonWithPhrase phrase : list) {
            count += phrase.getPhrases().size();
        }
        return count;
    }
}
