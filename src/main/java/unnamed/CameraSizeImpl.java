/*
 * The CameraSize that CameraSize.create returns: holds the size and the rotation it was given.
 * Written from that call and the two accessors it declares.
 */
package unnamed;

import android.util.Size;

import androidx.annotation.NonNull;

final class CameraSizeImpl extends CameraSize {
    private final Size size;
    private final int rotationDegrees;

    CameraSizeImpl(@NonNull Size size, int rotationDegrees) {
        this.size = size;
        this.rotationDegrees = rotationDegrees;
    }

    @NonNull
    @Override
    public Size size() {
        return size;
    }

    @Override
    public int rotationDegrees() {
        return rotationDegrees;
    }
}
