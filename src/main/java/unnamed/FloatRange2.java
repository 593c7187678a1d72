/*
 * Immutable index paired with a float min and max; nothing checks that min is at most max.
 */
package unnamed;

public class FloatRange2 {
    public final int index;
    public final float min;
    public final float max;

    public FloatRange2(final int index, final float min, final float max) {
        this.index = index;
        this.min = min;
        this.max = max;
    }
}
