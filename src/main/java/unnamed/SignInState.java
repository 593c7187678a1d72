/*
 * Sign-in state with token, secret, enabled and ready fields that are readable but have no setters
 * here. isComplete is true only when both token and secret are non-null, regardless of the two
 * flags.
 */
package unnamed;

public final class SignInState extends BaseState {
    private boolean enabled = false;
    private boolean ready = false;
    private String secret;
    private String token;

    public final String getToken() {
        return this.token;
    }

    public final String getSecret() {
        return this.secret;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final boolean isComplete() {
        return (this.token == null || this.secret == null) ? false : true;
    }
}
