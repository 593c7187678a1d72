/*
 * Abstract source of a non-null Path built from two x and two y coordinates.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class PathFactory {
    @NonNull
    public abstract Path onSession(float x1, float x2, float y1, float y2);
}
