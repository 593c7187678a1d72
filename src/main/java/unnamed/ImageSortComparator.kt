/*
 * Orders images in ascending order of their sort value, as used when a partner's images are
 * sorted.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image

internal class ImageSortComparator : Comparator<Image> {

    override fun compare(o1: Image, o2: Image): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
