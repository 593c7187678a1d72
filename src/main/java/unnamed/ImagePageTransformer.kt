/*
 * Page transformer of the image detail pager: a page fades out as it slides away from the centre
 * (fully shown at position 0, gone at one page's width either side).
 */
package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class ImagePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = (1f - abs(position)).coerceIn(0f, 1f)
    }
}
