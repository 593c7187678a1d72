package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation2 extends AbstractMergingList<PointF> {
    private final PointF point = new PointF();
    private final float[] position = new float[2];
    private final float[] tangent = new float[2];
    private final PathMeasure pathMeasure = new PathMeasure();

    private PathKeyframe lastKeyframe;

    public PathKeyframeAnimation2(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF valueAt(Keyframe<PointF> keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.getPath();
        if (valueCallback != null && keyframe.endFrame != null) {
            PointF value =
                    valueCallback.getValueInternal(
                            pathKeyframe.startFrame,
                            pathKeyframe.endFrame,
                            pathKeyframe.startValue,
                            pathKeyframe.endValue,
                            getLinearCurrentKeyframeProgress(),
                            keyframeProgress,
                            getProgress());
            if (value != null) {
                return value;
            }
        }
        if (path == null) {
            return keyframe.startValue;
        }
        if (lastKeyframe != pathKeyframe) {
            pathMeasure.setPath(path, false);
            lastKeyframe = pathKeyframe;
        }
        float pathLength = pathMeasure.getLength();
        float distance = keyframeProgress * pathLength;
        pathMeasure.getPosTan(distance, position, tangent);
        point.set(position[0], position[1]);
        if (distance < 0) {
            point.offset(tangent[0] * distance, tangent[1] * distance);
        } else if (distance > pathLength) {
            float distanceAfterEnd = distance - pathLength;
            point.offset(tangent[0] * distanceAfterEnd, tangent[1] * distanceAfterEnd);
        }
        return point;
    }
}
