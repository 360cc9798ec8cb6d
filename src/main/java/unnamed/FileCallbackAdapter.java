package unnamed;

import java.io.File;

import rx.functions.Func1;

/**
 * Lets the presenter's readCachedPhrases be passed where a Func1 callback is expected.
 */
final class FileCallbackAdapter implements Func1<File, Object> {
    private final PhrasePresenter owner;

    private FileCallbackAdapter(PhrasePresenter owner) {
        this.owner = owner;
    }

    public static Func1<File, Object> of(PhrasePresenter owner) {
        return new FileCallbackAdapter(owner);
    }

    @Override
    public Object call(File file) {
        return PhrasePresenter.readCachedPhrases(owner, file);
    }
}
