/*
 * Abstract logging sink with one method per severity, each with and without a Throwable, plus a
 * process-wide current instance. getInstance installs a NoOpLogger at level 3 on first use unless
 * setLogger ran earlier. Both methods take the same lock, so the check and the install happen as
 * one step. createTag builds the prefixed, length-capped tag that callers pass as the first
 * argument to the logging methods.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Base class for logging messages
 *
 */
public abstract class Logger3 {
    /**
     * The longest part of a tag kept after the prefix; with the three-character prefix, a tag is
     * at most 23 characters.
     */
    private static final int MAX_TAG_LENGTH = 20;

    /**
     * Guards both the lazy default in getInstance and the replacement in setLogger.
     */
    private static final Object LOCK = new Object();

    /**
     * Declared volatile so a write by setLogger on one thread is seen by later readers. It stays
     * null until the first getInstance or setLogger.
     */
    private static volatile Logger3 instance;

    /**
     * A default {@link Logger3} implementation that does nothing.
     */
    public static class NoOpLogger extends Logger3 {
        private final int level;

        public NoOpLogger(int level) {
            super(level);
            this.level = level;
        }

        @Override
        public void debug(@NonNull String tag, @NonNull String message) {

        }

        @Override
        public void debugWithThrowable(@NonNull String tag, @NonNull String message,
                                       @NonNull Throwable throwable) {

        }

        @Override
        public void info(@NonNull String tag, @NonNull String message) {

        }

        @Override
        public void infoWithThrowable(@NonNull String tag, @NonNull String message,
                                      @NonNull Throwable throwable) {

        }

        @Override
        public void verbose(@NonNull String tag, @NonNull String message) {

        }

        @Override
        public void verboseWithThrowable(@NonNull String tag, @NonNull String message,
                                         @NonNull Throwable throwable) {

        }

        @Override
        public void warning(@NonNull String tag, @NonNull String message) {

        }

        @Override
        public void error(@NonNull String tag, @NonNull String message) {

        }

        @Override
        public void errorWithThrowable(@NonNull String tag, @NonNull String message,
                                       @NonNull Throwable throwable) {

        }
    }

    /**
     * The base class does not store loggerLevel, so a subclass that needs it must keep its own
     * copy, as NoOpLogger does.
     */
    public Logger3(int loggerLevel) {
    }

    /**
     * Returns a reference to the {@link Logger3} implementation.
     */
    @NonNull
    public static Logger3 getInstance() {
        synchronized (LOCK) {
            // Only the first getInstance with no logger set creates the default; after setLogger,
            // this returns the logger that was set.
            if (instance == null) {
                instance = new NoOpLogger(3);
            }
            return instance;
        }
    }

    /**
     * Sets the {@link Logger3} implementation.
     */
    public static void setLogger(@NonNull Logger3 logger) {
        synchronized (LOCK) {
            // Replaces the current logger for all later getInstance calls, while callers that
            // already hold the old reference keep using it.
            instance = logger;
        }
    }

    /**
     * Creates a tag for logging.
     */
    @NonNull
    public static String createTag(@NonNull String tag) {
        int length = tag.length();
        // A capacity of 23 fits the prefix plus the 20-character cap, so the builder never grows.
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // A tag of 20 or more characters is cut to its first 20. For example, a 25-character tag
        // yields 3 + 20 = 23 characters, while a 12-character tag is kept whole and yields 15.
        if (length >= MAX_TAG_LENGTH) {
            builder.append(tag.substring(0, MAX_TAG_LENGTH));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }

    /**
     * Logs debug messages.
     */
    public abstract void debug(@NonNull String tag, @NonNull String message);

    /**
     * Logs debug messages with a {@link Throwable}.
     */
    public abstract void debugWithThrowable(
            @NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    /**
     * Logs informational messages.
     */
    public abstract void info(@NonNull String tag, @NonNull String message);

    /**
     * Logs informational messages with a {@link Throwable}.
     */
    public abstract void infoWithThrowable(
            @NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    /**
     * Logs verbose messages.
     */
    public abstract void verbose(@NonNull String tag, @NonNull String message);

    /**
     * Logs verbose messages with a {@link Throwable}.
     */
    public abstract void
    verboseWithThrowable(
            @NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    /**
     * Logs warning messages.
     */
    public abstract void warning(@NonNull String tag, @NonNull String message);

    /**
     * Logs error messages.
     */
    public abstract void error(@NonNull String tag, @NonNull String message);

    /**
     * Logs error messages with a {@link Throwable}.
     */
    public abstract void errorWithThrowable(
            @NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);
}
