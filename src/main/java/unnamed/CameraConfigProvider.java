/*
 * Generic interface whose single method returns a non-null camera configuration object.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.t;

public interface CameraConfigProvider<T> {
    @NonNull
    t getCameraConfig();
}
