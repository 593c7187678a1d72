/*
 * Immutable scale, translation and size values, built through TransformSpecBuilder. The builder
 * starts at identity: scale 1, translation (0, 0) and size (1, 1). Each setter replaces one value
 * and returns the builder for chaining. build copies the current values into a new spec, so the
 * builder can be reused.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

public class TransformSpec {
    /**
     * Spells out the same values the builder already defaults to.
     */
    public static final TransformSpec DEFAULT = new TransformSpecBuilder().setScale(1.0f).setTranslate(0.0f, 0.0f).setSize(1.0f, 1.0f).build();
    private final float scale;
    private final Pair<Float, Float> size;
    private final Pair<Float, Float> translate;

    public static final class TransformSpecBuilder {
        private float scale = 1.0f;
        private Pair<Float, Float> size = Pair.create(Float.valueOf(1.0f), Float.valueOf(1.0f));
        private Pair<Float, Float> translate = Pair.create(Float.valueOf(0.0f), Float.valueOf(0.0f));

        @NonNull
        public TransformSpec build() {
            return new TransformSpec(this.scale, this.translate, this.size);
        }

        @NonNull
        public TransformSpecBuilder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        @NonNull
        public TransformSpecBuilder setSize(float width, float height) {
            this.size = Pair.create(Float.valueOf(width), Float.valueOf(height));
            return this;
        }

        @NonNull
        public TransformSpecBuilder setTranslate(float x, float y) {
            this.translate = Pair.create(Float.valueOf(x), Float.valueOf(y));
            return this;
        }
    }

    public float getScale() {
        return this.scale;
    }

    @NonNull
    public Pair<Float, Float> getSize() {
        return this.size;
    }

    @NonNull
    public Pair<Float, Float> getTranslate() {
        return this.translate;
    }

    /**
     * Argument order is scale, translate, size, which differs from getter order. build is the only
     * caller.
     */
    private TransformSpec(float scale, @NonNull Pair<Float, Float> translate, @NonNull Pair<Float, Float> size) {
        this.scale = scale;
        this.translate = translate;
        this.size = size;
    }
}
