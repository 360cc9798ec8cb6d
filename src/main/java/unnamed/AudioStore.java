// App class absent from the first commit: where lesson audio lives on disk, both the downloaded phrase audio and the user's own recordings.
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Downloaded audio sits in the lesson's download folder under its own name. Recordings sit in
 * newlead/records/<lessonId>/ under the files dir, named after the item with the suffix of their
 * type: ASR takes are 16-bit mono PCM WAV files written by AsrRecognizer, the others are AAC in
 * an MPEG-4 file.
 */
public final class AudioStore {

    public enum AudioType {
        ASR, COMMON
    }

    private static AudioStore instance;

    private final Context context;

    private AudioStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioStore getInstance(Context context) {
        if (instance == null) {
            instance = new AudioStore(context);
        }
        return instance;
    }

    /**
     * The file is returned whether or not it has been downloaded yet.
     */
    public File getAudioFile(String lessonId, String name) {
        return new File(AppFileUtils.getDownloadSubdirectory(context, lessonId), name);
    }

    /**
     * The recording of one item; the file need not exist yet.
     */
    public File getFile(String lessonId, String name, AudioType type) {
        File dir = AppFileUtils.getOrCreateNestedDirectory(context, "records", lessonId);
        String suffix = type == AudioType.ASR ? getAsrSuffix() : getCommonSuffix();
        return new File(dir, name + suffix);
    }

    public String getAsrSuffix() {
        return ".wav";
    }

    public String getCommonSuffix() {
        return ".m4a";
    }
}
