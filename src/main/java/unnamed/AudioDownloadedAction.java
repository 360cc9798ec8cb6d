/*
 * Success callback for an audio download started by PhrasePresenter.getAudioFile. It keeps the
 * lesson id, phrase id and source string it was created with, and when the download reports its
 * Boolean it opens the phrase detail on the presenter's view with them.
 */
package unnamed;

import rx.functions.Action1;

final class AudioDownloadedAction implements Action1 {

    private final PhrasePresenter presenter;

    private final String lessonId;

    private final String phraseId;

    /**
     * Receives the audio source string from getAudioFile and passes it on as the third argument of
     * showPhraseDetail.
     */
    private final String lang;


    private AudioDownloadedAction(PhrasePresenter aPresenter, String aLessonId, String aPhraseId, String aLang) {
        presenter = aPresenter;
        lessonId = aLessonId;
        phraseId = aPhraseId;
        lang = aLang;
    }

    /**
     * The Boolean is cast but not consulted, so a false result also opens the detail view.
     */
    private static void result(PhrasePresenter aPresenter, String aLessonId, String aPhraseId, String aLang, Boolean aDownloaded) {
        aPresenter.getView().showPhraseDetail(aLessonId, aPhraseId, aLang);
    }

    @Override
    public void call(Object aObject) {
        result(presenter, lessonId, phraseId, lang, (Boolean)aObject);
    }

    public static Action1 of(PhrasePresenter aPresenter, String aLessonId, String aPhraseId, String aLang) {
        return new AudioDownloadedAction(aPresenter, aLessonId, aPhraseId, aLang);
    }

}
