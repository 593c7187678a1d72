/*
 * The host whose lifecycle EmptyLifecycleListener follows, with the callbacks that it implements;
 * written from that only user, with the five members it overrides.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ActivityLifecycleHost {

    public interface LifecycleCallbacks {
        void onStart(@NonNull ActivityLifecycleHost activityLifecycleHost);

        void onResume(@NonNull ActivityLifecycleHost activityLifecycleHost);

        void onPause(@NonNull ActivityLifecycleHost activityLifecycleHost);

        void onEnd(@NonNull ActivityLifecycleHost activityLifecycleHost);

        void onCancel(@NonNull ActivityLifecycleHost activityLifecycleHost);
    }
}
