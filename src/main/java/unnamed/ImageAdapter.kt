/*
 * Adapter of the image detail screen's thumbnail strip: one small square image a URL, loaded
 * through PicassoHelper. Taps reach the strip's item click listener (ThumbnailListView).
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

/**
 * Positions index urls directly, so the item count and each bound image follow that list as it was
 * given to the adapter.
 */
class ImageAdapter(
    private val context: Context,
    private val urls: List<String>,
) : RecyclerView.Adapter<ImageAdapter.ThumbnailHolder>() {

    class ThumbnailHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = urls.size

    /**
     * The id is the position itself: the third thumbnail has id 2.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
        // Converts the 64 dp side to pixels and truncates it. At density 2.0 that gives a 128 px
        // square, and at 1.5 it gives 96 px.
        val size = (THUMBNAIL_DP * context.resources.displayMetrics.density).toInt()
        val imageView = ImageView(context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ThumbnailHolder(imageView)
    }

    override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        // Every bind loads the URL at the position again, including on a recycled holder, with
        // PicassoHelper's small-square defaults.
        PicassoHelper.loadWithDefaults(urls[position], holder.imageView, PicassoHelper.Param.SMALL_SQUARE)
    }

    private companion object {
        const val THUMBNAIL_DP = 64
    }
}
