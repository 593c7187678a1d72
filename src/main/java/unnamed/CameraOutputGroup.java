/*
 * Pairs a list of camera use cases with a CameraGroupConfig. Availability is delegated entirely to
 * the config, and the list is returned as the same object passed to the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class CameraOutputGroup {
    private final CameraGroupConfig config;
    private final List<androidx.camera.core.impl.l> useCases;

    public CameraOutputGroup(@NonNull List<androidx.camera.core.impl.l> list, @NonNull CameraGroupConfig config) {
        this.useCases = list;
        this.config = config;
    }

    @NonNull
    List<androidx.camera.core.impl.l> getUseCases() {
        return this.useCases;
    }

    boolean isAvailable() {
        return this.config.isAvailable();
    }
}
