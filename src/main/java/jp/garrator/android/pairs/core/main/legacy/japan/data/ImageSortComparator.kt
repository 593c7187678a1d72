/*
 * Stateless singleton comparator that sorts Image objects in ascending order.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import java.util.Comparator

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image

/** Orders images by their sort value. */
object ImageSortComparator : Comparator<Image> {
    override fun compare(o1: Image, o2: Image): Int {
        // For example, sort 1 against 3 gives a negative result, so 1 comes first.
        return compareValues(o1.sort, o2.sort)
    }
}
