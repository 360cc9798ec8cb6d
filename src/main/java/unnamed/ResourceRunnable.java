package unnamed;

import com.ef.newlead.data.model.databean.ResourceBean;

/**
 * Defers downloadIfChanged until run(), so nothing happens at creation. The work can be queued on an
 * executor, and both callbacks travel with it.
 */
final class ResourceRunnable implements Runnable {
    private final UserSessionManager owner;
    private final ResourceBean resource;
    private final Runnable successCallback;
    private final Runnable failureCallback;

    private ResourceRunnable(UserSessionManager owner, ResourceBean resource, Runnable successCallback, Runnable failureCallback) {
        this.owner = owner;
        this.resource = resource;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    public static Runnable create(UserSessionManager store, ResourceBean resource, Runnable successCallback, Runnable failureCallback) {
        return new ResourceRunnable(store, resource, successCallback, failureCallback);
    }

    @Override
    public void run() {
        UserSessionManager.downloadIfChanged(owner, resource, successCallback, failureCallback);
    }
}
