/*
 * Error callback for an audio download started by PhrasePresenter.getAudioFile. Whatever Throwable
 * arrives, it tells the presenter's view to show its phrase-loading state and does not read the
 * error itself.
 */
package unnamed;

import rx.functions.Action1;

final class AudioDownloadErrorAction implements Action1 {

    private final PhrasePresenter presenter;


    private AudioDownloadErrorAction(PhrasePresenter aPresenter) {
        presenter = aPresenter;
    }

    private static void network(PhrasePresenter aPresenter, Throwable aThrowable) {
        aPresenter.getView().showLoadingPhrases();
    }

    @Override
    public void call(Object aObject) {
        network(presenter, (Throwable)aObject);
    }

    public static Action1 of(PhrasePresenter aPresenter) {
        return new AudioDownloadErrorAction(aPresenter);
    }

}
