// App class absent from the first commit: static log facade over Timber.
package unnamed;

import timber.log.Timber;

/**
 * App-wide static log facade over Timber. Nothing is printed until a tree is installed, which the
 * application does only in debug builds (install(new DebugOutput())).
 */
public final class Logger {

    private Logger() {
    }

    public static void install(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void trace(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    /**
     * The tag applies to the next line logged through the returned object only.
     */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * One-shot tagged logger, e.g. Logger.tag("OKHttp").log(line).
     */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void log(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }
    }

    /**
     * Debug output: Timber's logcat tree.
     */
    public static class DebugOutput extends Timber.DebugTree {
    }
}
