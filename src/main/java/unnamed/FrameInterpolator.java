/*
 * Gives DrawableRenderer.drawInRect the length to draw for a rectangle: the one member it calls.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface FrameInterpolator {
    float interpolate(@NonNull RectF size);
}
