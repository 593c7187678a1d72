/*
 * Pager adapter that shows one tappable image per URL, loading each through PicassoHelper with
 * LARGE_FLEX parameters and sharing a single tap listener across pages. instantiateItem returns
 * the very view it adds, which is why isViewFromObject can compare by equality and destroyItem can
 * cast the object back to View.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import uk.co.senab.photoview.PhotoView as TappableImageView
import uk.co.senab.photoview.PhotoViewAttacher as ImageViewAttacher

class ImagePagerAdapter(
    private val mContext: Context,
    private val mImageUrls: List<String>,
    private val mOnViewTapListener: ImageViewAttacher.OnViewTapListener
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Page count tracks the URL list, so positions index it directly.
     */
    override fun getCount(): Int = mImageUrls.size

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageView = TappableImageView(mContext).apply {
            setOnViewTapListener(mOnViewTapListener)
            
            // PicassoHelperを使って画像をロード
            PicassoHelper.loadWithDefaults(
                url = mImageUrls[position],
                view = this,
                param = PicassoHelper.Param.LARGE_FLEX
            )
        }
        view.addView(imageView)
        return imageView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
