// App interface absent from the first commit: the result of a runtime permission request.
package unnamed;

/**
 * Result of a runtime permission request: onGranted when every requested permission is granted,
 * onDenied otherwise (errors count as denied).
 */
public interface FragmentCallbacks {
    void onGranted();

    void onDenied();
}
