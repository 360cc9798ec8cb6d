// App class absent from the first commit: told which share menu entry was tapped.
package unnamed;

/**
 * Told which entry of a BottomDialogBuilder menu was tapped.
 */
public interface ShareMenuListener {
    void onItemSelected(ShareMenuItem item);
}
