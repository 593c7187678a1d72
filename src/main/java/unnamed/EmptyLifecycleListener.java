/*
 * Implements every ActivityLifecycleHost.LifecycleCallbacks method as a no-op that ignores the
 * host, so a subclass needs to override only the callbacks it uses.
 */
package unnamed;

import androidx.annotation.NonNull;

public class EmptyLifecycleListener implements ActivityLifecycleHost.LifecycleCallbacks {
    @Override
    public void onResume(@NonNull ActivityLifecycleHost activityLifecycleHost) {
    }

    @Override
    public void onEnd(@NonNull ActivityLifecycleHost activityLifecycleHost) {
    }

    @Override
    public void onCancel(@NonNull ActivityLifecycleHost activityLifecycleHost) {
    }

    @Override
    public void onStart(@NonNull ActivityLifecycleHost activityLifecycleHost) {
    }

    @Override
    public void onPause(@NonNull ActivityLifecycleHost activityLifecycleHost) {
    }
}
