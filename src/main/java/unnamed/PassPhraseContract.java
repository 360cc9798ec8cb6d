// App interface absent from the first commit: the passphrase step's contract with the account service.
package unnamed;

/**
 * What the passphrase step needs from the account service: the outcome of creating the account
 * with the chosen passphrase.
 */
public interface PassPhraseContract {

    /**
     * onSubmitSuccess once the account is created, onSubmitError with the message to show
     * otherwise.
     */
    interface Callback {
        void onSubmitSuccess();

        void onSubmitError(String error);
    }
}
