/*
 * One package icon in the stamp panel's horizontal strip: the package's icon, set off by its
 * background while its package is the selected one, faded while the package is not acquired, with
 * a gift label on a handmade (gift) package. A tap calls onClick.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

class StampPackageIconItem(
    private val url: Uri,
    private val isSelected: Boolean,
    private val isHandmade: Boolean,
    private val isAcquired: Boolean,
    private val onClick: () -> Unit,
) : ListItem<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.stamp_package_icon_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val root = viewHolder.itemView
        val icon = root.requireViewById<ImageView>(R.id.icon)
        PicassoHelper.load(url.toString(), icon, PicassoHelper.Param.SMALL_SQUARE)
        root.isSelected = isSelected
        icon.alpha = if (isAcquired) 1f else 0.5f
        root.requireViewById<TextView>(R.id.gift_label).visibility = if (isHandmade) View.VISIBLE else View.GONE
        root.setOnClickListener { onClick() }
    }

    override fun isSameAs(other: ListItem<*>): Boolean = other is StampPackageIconItem && other.url == url

    override fun hasSameContentAs(other: ListItem<*>): Boolean = other is StampPackageIconItem && other.url == url &&
        other.isSelected == isSelected && other.isHandmade == isHandmade && other.isAcquired == isAcquired
}
