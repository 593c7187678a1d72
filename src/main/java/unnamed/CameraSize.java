/*
 * Pairs an Android Size with a rotation in degrees. Instances come only from the static create,
 * which returns a CameraSizeImpl.
 */
package unnamed;

import android.util.Size;

import androidx.annotation.NonNull;

/**
 * Size with an attached camera rotation degree value.
 */
public abstract class CameraSize {

    /** Creates a {@link CameraSize} from a size and a rotation value. */
    @NonNull
    public static CameraSize create(@NonNull Size size, int rotationDegrees) {
        return new CameraSizeImpl(size, rotationDegrees);
    }

    /** Returns the size. */
    @NonNull
    public abstract Size size();

    /** Returns the rotation degrees. */
    public abstract int rotationDegrees();

}
