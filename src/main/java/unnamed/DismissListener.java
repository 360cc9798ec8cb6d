// App interface absent from the first commit: told when an overlay or sheet is done.
package unnamed;

/**
 * Called when an overlay or sheet is done and its host should close or move on.
 */
public interface DismissListener {
    void onDismiss();
}
