/*
 * Holds ShapePathData keyframes through the superclass. createAnimation builds a
 * ShapePathAnimation over that same keyframe list.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeValue<ShapePathData, Path> {

    public PathKeyframeAnimation(List<Keyframe<ShapePathData>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapePathAnimation createAnimation() {
        return new ShapePathAnimation(this.keyframes);
    }
}
