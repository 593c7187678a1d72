package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class DrawableRenderer {

    public void drawInRect(@NonNull DrawCanvas canvas, float startValue,
                           float endValue, @NonNull RectF size, @NonNull FrameInterpolator frameInterpolator) {
        draw(canvas, startValue, endValue, frameInterpolator.interpolate(size));
    }

    public void draw(@NonNull DrawCanvas canvas, float startValue,
                     float endValue, float drawLength) {
        throw null;
    }
}
