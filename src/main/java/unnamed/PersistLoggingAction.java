/*
 * Stateless singleton success callback for PhrasePresenter.persistPhrases. It logs one info line
 * for every Boolean it receives, whether true or false.
 */
package unnamed;

import rx.functions.Action1;

final class PersistLoggingAction implements Action1 {

    private static final PersistLoggingAction INSTANCE = new PersistLoggingAction();

    private PersistLoggingAction() {
    }

    private static void logging(Boolean aResult) {
        Logger.info(">>> Phrase item persisted successfully.");
    }

    @Override
    public void call(Object aObject) {
        logging((Boolean)aObject);
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

}
