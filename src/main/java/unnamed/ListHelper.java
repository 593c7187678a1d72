/*
 * Wraps one element in a single-element list built by ObjectLists.listOf.
 */
package unnamed;

import java.util.List;

public final class ListHelper {
    public static List singletonList(Object element) {
        return ObjectLists.listOf(new Object[]{element});
    }
}
