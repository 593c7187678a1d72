/*
 * Abstract holder of a Rational aspect ratio. It is null after the no-arg constructor, and
 * subclasses may set it later through setAspectRatio.
 */
package unnamed;

import android.util.Rational;

import androidx.annotation.NonNull;

public abstract class AspectRatioConfig {
    private Rational aspectRatio;

    public AspectRatioConfig() {
        this(null);
    }

    protected void setAspectRatio(@NonNull Rational rational) {
        this.aspectRatio = rational;
    }

    public AspectRatioConfig(Rational rational) {
        this.aspectRatio = rational;
    }
}
