/*
 * Keyframe for a point that moves along a curve. It copies the source keyframe's values into
 * itself, keeps the source for its two control points, and builds a Path from start, end and those
 * points.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

public class PathKeyframe extends Keyframe<PointF> {
    private Path path;
    private final Keyframe<PointF> source;


    public PathKeyframe(CacheEntry cacheEntry, Keyframe<PointF> source) {
        super(cacheEntry, source.startValue, source.endValue, source.d, source.e, source.f, source.g, source.h);
        this.source = source;
        updatePath();
    }

    public void updatePath() {
        // No path is built when start and end are the same point.
        boolean isLinear = endValue != null && startValue != null
                && ((PointF) startValue).equals(((PointF) endValue).x, ((PointF) endValue).y);
        // When this branch returns, path keeps its earlier value, so it is null if the
        // constructor's call took it; for start (1,2) and end (1,2), getPath returns null.
        if (startValue == null || endValue == null || isLinear) {
            return;
        }
        PointF p0 = startValue;
        PointF p1 = endValue;
        path = PathUtils.createPath(
                p0, p1, source.pathCp1, source.pathCp2);
    }

    Path getPath() {
        return path;
    }
}
