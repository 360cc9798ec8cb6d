/*
 * Map step for a phrase download: it writes the response body to local storage and turns the
 * stream item into the audio file for the same two names. Saving that fails makes the stream fail.
 */
package unnamed;

import rx.functions.Func1;
import java.util.Locale;
import okhttp3.ResponseBody;

/**
 * Saves a downloaded phrase body and maps it to the local audio file, like
 * LessonManager.loadPhraseFile.
 */
final class DownloadMapper implements Func1 {

    private final LessonManager repo;
    private final String name;
    private final String name2;
    private final AudioStore source;
    private final String name3;

    private DownloadMapper(LessonManager repo, String name, String name2, AudioStore source, String name3) {
        this.repo = repo;
        this.name = name;
        this.name2 = name2;
        this.source = source;
        this.name3 = name3;
    }

    public static Func1 create(LessonManager repo, String name, String name2, AudioStore source, String name3) {
        return new DownloadMapper(repo, name, name2, source, name3);
    }

    @Override
    public Object call(Object o) {
        // A false result becomes an IllegalArgumentException carrying name3, which the Rx map step
        // delivers to onError instead of a file.
        if (!repo.saveResourceQuietly((ResponseBody) o, name, name2, false)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "res %s not found", name3));
        }
        return source.getAudioFile(name, name2);
    }
}
