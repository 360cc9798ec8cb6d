package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Forwards each emitted list to the presenter's showCachedPhrases, holding a strong reference to
 * it.
 */
final class ListCallbackAdapter implements Action1<List<Object>> {
    private final PhrasePresenter owner;

    private ListCallbackAdapter(PhrasePresenter owner) {
        this.owner = owner;
    }

    public static Action1 of(PhrasePresenter owner) {
        return new ListCallbackAdapter(owner);
    }

    @Override
    public void call(List<Object> objects) {
        PhrasePresenter.showCachedPhrases(owner, objects);
    }
}
