/*
 * Orders images ascending by their sort field, delegating the comparison to compareValues.
 */
package unnamed

import java.util.Comparator
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image

class ImageSortComparator<T>: Comparator<Image> {
    override fun compare(o1: Image, o2: Image): Int = compareValues(o1.sort, o2.sort)
}
