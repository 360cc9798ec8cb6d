package unnamed;

import java.io.File;

/**
 * Holds a fixed key so each emitted File is loaded through AppUtils under that key.
 */
final class FileKeyMapper implements Func1<File, Observable<File>> {

    private final String key;

    private FileKeyMapper(String key) {
        this.key = key;
    }

    public static Func1<File, Observable<File>> create(String key) {
        return new FileKeyMapper(key);
    }

    @Override
    public Observable<File> call(File upperFile) {
        return AppUtils.loadFile(key, upperFile);
    }
}
