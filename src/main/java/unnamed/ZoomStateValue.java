/*
 * Immutable value holding a camera zoom state: the current, maximum and minimum zoom ratios and
 * the linear zoom. All four are set once in the constructor and read through the getters. equals,
 * hashCode and toString work on all four floats by their bit patterns, so instances can serve as
 * map keys or be compared with other ZoomState implementations.
 */
package unnamed;

final class ZoomStateValue
extends ZoomState {
    private final float zoomRatio;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float linearZoom;

    /**
     * Arguments are stored as given; no range check ties zoomRatio to the minimum and maximum.
     */
    ZoomStateValue(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any ZoomState counts, not only this class, and its values are read through its getters.
        // Comparing floatToIntBits makes NaN equal NaN, but 0.0f differ from -0.0f.
        if (object instanceof ZoomState) {
            ZoomState zoomState = (ZoomState)object;
            if (Float.floatToIntBits(this.zoomRatio) != Float.floatToIntBits(zoomState.getZoomRatio())) return false;
            if (Float.floatToIntBits(this.maxZoomRatio) != Float.floatToIntBits(zoomState.getMaxZoomRatio())) return false;
            if (Float.floatToIntBits(this.minZoomRatio) != Float.floatToIntBits(zoomState.getMinZoomRatio())) return false;
            if (Float.floatToIntBits(this.linearZoom) != Float.floatToIntBits(zoomState.getLinearZoom())) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0xF4243 equals 1000003, the multiplier used at each step; int overflow wraps silently,
        // and the same bit patterns as equals are used, so equal objects hash alike.
        return (((Float.floatToIntBits(this.zoomRatio) ^ 0xF4243) * 1000003 ^ Float.floatToIntBits(this.maxZoomRatio)) * 1000003 ^ Float.floatToIntBits(this.minZoomRatio)) * 1000003 ^ Float.floatToIntBits(this.linearZoom);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ImmutableZoomState{zoomRatio=");
        stringBuilder.append(this.zoomRatio);
        stringBuilder.append(", maxZoomRatio=");
        stringBuilder.append(this.maxZoomRatio);
        stringBuilder.append(", minZoomRatio=");
        stringBuilder.append(this.minZoomRatio);
        stringBuilder.append(", linearZoom=");
        stringBuilder.append(this.linearZoom);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
