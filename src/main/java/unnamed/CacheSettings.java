/*
 * The value of the pickup screen's data store, which DataStoreRepository holds for it: whether the
 * pickup's splash has been shown and when it was last shown (epoch milliseconds), changed through
 * its builder.
 */
package unnamed;

public final class CacheSettings {
    private final boolean hasShownSplash;
    private final long lastShownSplashAt;

    private CacheSettings(boolean hasShownSplash, long lastShownSplashAt) {
        this.hasShownSplash = hasShownSplash;
        this.lastShownSplashAt = lastShownSplashAt;
    }

    public static CacheSettings getDefaultInstance() {
        return new CacheSettings(false, 0L);
    }

    public boolean getHasShownSplash() {
        return hasShownSplash;
    }

    public long getLastShownSplashAt() {
        return lastShownSplashAt;
    }

    public Builder toBuilder() {
        return new Builder(hasShownSplash, lastShownSplashAt);
    }

    public static final class Builder {
        private boolean hasShownSplash;
        private long lastShownSplashAt;

        private Builder(boolean hasShownSplash, long lastShownSplashAt) {
            this.hasShownSplash = hasShownSplash;
            this.lastShownSplashAt = lastShownSplashAt;
        }

        public Builder setHasShownSplash(boolean value) {
            hasShownSplash = value;
            return this;
        }

        public Builder setLastShownSplashAt(long value) {
            lastShownSplashAt = value;
            return this;
        }

        public CacheSettings build() {
            return new CacheSettings(hasShownSplash, lastShownSplashAt);
        }
    }
}
