package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * A single shared factory. Every thread it yields comes from
 * UserSessionManager.newFileThread.
 */
final class BackgroundThreadFactory implements ThreadFactory {
    private static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

    private BackgroundThreadFactory() {
    }

    public static ThreadFactory get() {
        return INSTANCE;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return UserSessionManager.newFileThread(runnable);
    }
}
