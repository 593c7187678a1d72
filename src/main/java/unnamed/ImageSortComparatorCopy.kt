package unnamed

import java.util.Comparator
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image

/**
 * Ranks images in ascending order of sort, using compareValues exactly like ImageSortComparator.
 */
class ImageSortComparatorCopy<T>: Comparator<Image> {
    override fun compare(o1: Image, o2: Image): Int = compareValues(o1.sort, o2.sort)
}
