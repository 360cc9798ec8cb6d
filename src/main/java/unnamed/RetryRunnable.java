/*
 * Retry action of the OfflinePresenter dialog: a true flag resubmits the file at the presenter's
 * stored filePath, while false repeats the avatar step through installEmptyProxy.
 */
package unnamed;

final class RetryRunnable implements Runnable {
    private final OfflinePresenter presenter;
    private final boolean retry;

    private RetryRunnable(OfflinePresenter presenter, boolean retry) {
        this.presenter = presenter;
        this.retry = retry;
    }
    public static Runnable create(OfflinePresenter presenter, boolean retry) {
        return new RetryRunnable(presenter, retry);
    }
    @Override public void run() {
        if(retry){
            presenter.downloadFile(presenter.filePath);
        }else{
            presenter.installEmptyProxy();
        }
    }
}
