/*
 * Looks up two device quirks once, at construction, and answers whether a quirk applies to a
 * camera id and a set of use cases. The image-capture quirk takes precedence. When it is present,
 * its answer is returned even if false, and the green-tint quirk is consulted only when the first
 * is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

import java.util.Collection;

public class CameraQuirkChecker {
    private final ImageCaptureFailedForSpecificCombinationQuirk imageCaptureQuirk;
    private final PreviewGreenTintQuirk previewGreenTintQuirk;

    public CameraQuirkChecker() {
        // DeviceQuirks.get yields null when the device lacks the quirk, which is why
        // hasCaptureQuirk null-checks both fields.
        imageCaptureQuirk = DeviceQuirks.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
        previewGreenTintQuirk = DeviceQuirks.get(PreviewGreenTintQuirk.class);
    }

    public boolean hasCaptureQuirk(@NonNull String cameraId, @NonNull Collection<UseCase> useCases) {
        if (imageCaptureQuirk != null) {
            return imageCaptureQuirk.h(cameraId, useCases);
        }
        if (previewGreenTintQuirk != null) {
            // f is called statically on the class, so the field only decides whether this branch
            // is reached.
            return PreviewGreenTintQuirk.f(cameraId, useCases);
        }
        return false;
    }
}
