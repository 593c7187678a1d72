/*
 * Runnable that, when run, passes its stored handler and a null token to
 * TokenRefreshHandler.setToken.
 */
package unnamed;

import com.facebook.AccessToken;

public final class ClearTokenRunnable implements Runnable {
    public final TokenRefreshHandler handler;

    public ClearTokenRunnable(TokenRefreshHandler handler, AccessToken.a callback) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        TokenRefreshHandler tokenRefreshHandler = this.handler;
        TokenRefreshHandler.setToken(tokenRefreshHandler, null);
    }
}
