/*
 * The home screen's stored flags, the value of HomePageRepository's data store: whether the user
 * has just finished onboarding and whether the tutorial has been shown. An immutable message with
 * a builder (toBuilder, set..., build), in the form of a protobuf-lite message.
 */
package unnamed;

public final class PreferenceSettings {
    private final boolean justOnboarded;
    private final boolean hasShownTutorial;

    private PreferenceSettings(boolean justOnboarded, boolean hasShownTutorial) {
        this.justOnboarded = justOnboarded;
        this.hasShownTutorial = hasShownTutorial;
    }

    public static PreferenceSettings getDefaultInstance() {
        return new PreferenceSettings(false, false);
    }

    public boolean getJustOnboarded() {
        return justOnboarded;
    }

    public boolean getHasShownTutorial() {
        return hasShownTutorial;
    }

    public Builder toBuilder() {
        return new Builder(justOnboarded, hasShownTutorial);
    }

    public static final class Builder {
        private boolean justOnboarded;
        private boolean hasShownTutorial;

        private Builder(boolean justOnboarded, boolean hasShownTutorial) {
            this.justOnboarded = justOnboarded;
            this.hasShownTutorial = hasShownTutorial;
        }

        public Builder setJustOnboarded(boolean value) {
            justOnboarded = value;
            return this;
        }

        public Builder setHasShownTutorial(boolean value) {
            hasShownTutorial = value;
            return this;
        }

        public PreferenceSettings build() {
            return new PreferenceSettings(justOnboarded, hasShownTutorial);
        }
    }
}
