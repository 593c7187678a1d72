/*
 * Grid list item of the stamp panel that shows one stamp of an acquired package as StampImageItem
 * shows it, and hands the stamp's id to onClick when tapped.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp

class StampItem(
    private val stamp: Stamp,
    private val onClick: (Stamp.ID) -> Unit,
) : BindingItem<StampImageBinding>() {
    private val image = StampImageItem(stamp)

    override fun getLayout(): Int = image.getLayout()

    override fun getSpanSize(spanCount: Int, position: Int): Int = image.getSpanSize(spanCount, position)

    override fun initializeViewBinding(view: View): StampImageBinding = image.initializeViewBinding(view)

    override fun bind(binding: StampImageBinding, position: Int) {
        image.bind(binding, position)
        binding.root.setOnClickListener { onClick(stamp.stampId) }
    }

    override fun isItemTheSame(other: ListItem<*>): Boolean = other is StampItem && other.stamp.stampId == stamp.stampId

    override fun isContentTheSame(other: ListItem<*>): Boolean = other is StampItem && other.stamp == stamp
}
