/*
 * The user's stored accessibility settings, the value of AccessibilityRepository's data store: an
 * immutable message with a builder (toBuilder, set..., build), in the form of a protobuf-lite
 * message.
 */
package unnamed;

public final class UserSettings {
    private final boolean buttonShapeEnabled;

    private UserSettings(boolean buttonShapeEnabled) {
        this.buttonShapeEnabled = buttonShapeEnabled;
    }

    public static UserSettings getDefaultInstance() {
        return new UserSettings(false);
    }

    public boolean isButtonShapeEnabled() {
        return buttonShapeEnabled;
    }

    public Builder toBuilder() {
        return new Builder(buttonShapeEnabled);
    }

    public static final class Builder {
        private boolean buttonShapeEnabled;

        private Builder(boolean buttonShapeEnabled) {
            this.buttonShapeEnabled = buttonShapeEnabled;
        }

        public Builder setButtonShapeEnabled(boolean value) {
            buttonShapeEnabled = value;
            return this;
        }

        public UserSettings build() {
            return new UserSettings(buttonShapeEnabled);
        }
    }
}
