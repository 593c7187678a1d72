/*
 * Grid list item that shows one stamp's image through view binding and loads it with PicassoHelper
 * at medium-square size; it also gives the list diffing separate identity and content checks.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

class StampImageItem(
    private val stamp: Stamp
) : BindingItem<StampImageBinding>() {

    override fun getLayout(): Int =
        LayoutIds.stamp_image

    /**
     * The item always fills exactly one column, whatever the total span count.
     */
    override fun getSpanSize(totalSpanSize: Int, position: Int): Int = 1

    override fun initializeViewBinding(view: View): StampImageBinding {
        return StampImageBinding.bind(view)
    }

    override fun bind(binding: StampImageBinding, position: Int) {
        val param = PicassoHelper.Param.MEDIUM_SQUARE
        // iconImageUri is tried first; when it is null, the elvis branch loads stamp.icon instead.
        stamp.iconImageUri?.let {
            PicassoHelper.loadUrl(it.toString(), binding.image, param)
        } ?: PicassoHelper.load(stamp.icon.toString(), binding.image, param)
    }

    override fun isItemTheSame(other: ListItem<*>): Boolean {
        return other is StampImageItem && other.stamp == stamp
    }

    override fun isContentTheSame(other: ListItem<*>): Boolean {
        // Content counts as unchanged when alt matches, even if other stamp fields differ.
        return other is StampImageItem && other.stamp.alt == stamp.alt
    }
}
