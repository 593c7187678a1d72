/*
 * Static array helpers: a defensive unmodifiable list view and an order-preserving intersection of
 * two arrays.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Array utility functions. */
public final class ArrayUtil {
    /**
     * UTF8 and EMPTY_STRINGS are shared constants; EMPTY_STRINGS has no elements, so sharing it is
     * harmless.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String[] EMPTY_STRINGS = new String[0];

    public static <T> List<T> asUnmodifiableList(final T[] t) {
        // Clones first, so later writes to the caller's array do not show in the returned list.
        return Collections.unmodifiableList(Arrays.asList(t.clone()));
    }

    /**
     * Nested scan costing lhs.length × rhs.length comparisons. Result order follows lhs, and
     * duplicates in lhs are kept, so [a, b, a] against [a] gives [a, a]. Elements are compared
     * with lhs's equals, so a null in lhs throws NullPointerException.
     */
    private static <T> List<T> intersect(final T[] lhs, final T[] rhs) {
        final List<T> list = new ArrayList<>();
        for (final T itemOfLeft : lhs) {
            for (final T itemOfRight : rhs) {
                if (itemOfLeft.equals(itemOfRight)) {
                    list.add(itemOfRight);
                    break;
                }
            }
        }
        return list;
    }

    public static <T> T[] intersectToArray(final Class<T> clazz, final T[] lhs, final T[] rhs) {
        final List<T> list = intersect(lhs, rhs);
        // Builds a result array of type clazz sized exactly to the match count, so toArray fills
        // it in place and returns it.
        return list.toArray((T[])Array.newInstance(clazz, list.size()));
    }
}
