/*
 * Abstract image transform that exposes a tag bundle, a timestamp, a rotation and a
 * sensor-to-buffer matrix; create returns an ImageTransformImpl built from the given values.
 */
package unnamed;

import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.utils.ExifData;

public abstract class ImageProperties
implements ImageTransform {
    @NonNull
    public static ImageTransform create(@NonNull TagBundle tagBundle, long l, int n, @NonNull Matrix matrix) {
        return new ImageTransformImpl(tagBundle, l, n, matrix);
    }

    @Override
    @NonNull
    public abstract TagBundle getTagBundle();

    @Override
    public abstract long getTimestamp();

    @Override
    public abstract int getRotationDegrees();

    @NonNull
    public abstract  Matrix getSensorToBufferTransform();

    @Override
    public void populateExif(@NonNull ExifData.b_2 b2) {
        b2.m(this.getRotationDegrees());
    }
}
