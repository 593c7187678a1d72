/*
 * Grid list item of the stamp panel that shows one stamp of an acquired package, from its saved
 * image (or its icon URL while none is saved), and hands the stamp's id to onClick when tapped.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

class StampItem(
    private val stamp: Stamp,
    private val onClick: (Stamp.ID) -> Unit,
) : BindingItem<StampImageBinding>() {

    override fun getLayout(): Int = LayoutIds.stamp_image

    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun initializeViewBinding(view: View): StampImageBinding = StampImageBinding.bind(view)

    override fun bind(binding: StampImageBinding, position: Int) {
        val param = PicassoHelper.Param.MEDIUM_SQUARE
        stamp.iconImageUri?.let {
            PicassoHelper.loadUrl(it.toString(), binding.image, param)
        } ?: PicassoHelper.load(stamp.icon.toString(), binding.image, param)
        binding.root.setOnClickListener { onClick(stamp.stampId) }
    }

    override fun isItemTheSame(other: ListItem<*>): Boolean = other is StampItem && other.stamp.stampId == stamp.stampId

    override fun isContentTheSame(other: ListItem<*>): Boolean = other is StampItem && other.stamp == stamp
}
