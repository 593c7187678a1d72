/*
 * Wraps one element in a single-element list built by Kotlin's listOf.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListHelper {
    public static List singletonList(Object element) {
        return CollectionsKt.listOf(new Object[]{element});
    }
}
