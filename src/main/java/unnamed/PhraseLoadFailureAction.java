/*
 * Error callback for the remote phrase fetch in installEmptyProxy. Any Throwable is ignored and
 * the presenter falls back to loadFromCache, which reads the cache file in the background.
 */
package unnamed;

import rx.functions.Action1;

final class PhraseLoadFailureAction implements Action1 {

    private final PhrasePresenter presenter;


    private PhraseLoadFailureAction(PhrasePresenter aPresenter) {
        presenter = aPresenter;
    }

    private static void onError(PhrasePresenter aPresenter, Throwable aThrowable) {
        aPresenter.loadFromCache();
    }

    @Override
    public void call(Object aObject) {
        onError(presenter, (Throwable)aObject);
    }

    public static Action1 of(PhrasePresenter aPresenter) {
        return new PhraseLoadFailureAction(aPresenter);
    }

}
