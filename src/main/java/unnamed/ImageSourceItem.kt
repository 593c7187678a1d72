/*
 * Binds one ImageSourceType to a list row. The row shows that type's title text and passes the
 * type to the callback when clicked.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.domain.value.ImageSourceType

class ImageSourceItem(
    private val item: ImageSourceType,
    private val onImageSourceClicked: (ImageSourceType) -> Unit
) : BindingItem<ImageSourceBinding>() {
    override fun bind(viewBinding: ImageSourceBinding, position: Int) {
        val context = viewBinding.root.context

        with(viewBinding) {
            // item.title is treated as a string resource id and resolved through the row's
            // context.
            title.text = context.getText(item.title)
            root.setOnClickListener { onImageSourceClicked(item) }
        }
    }

    override fun createViewBinding(view: View): ImageSourceBinding {
        return ImageSourceBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.imageSourceItem
    }

    override fun isSameItem(other: ListItem<*>): Boolean {
        // Item identity compares the whole ImageSourceType value.
        return (other is ImageSourceItem && other.item == item)
    }

    override fun isContentSame(other: ListItem<*>): Boolean {
        // Content equality compares only the enum ordinal, so two items holding the same constant
        // count as unchanged.
        return (other is ImageSourceItem && other.item.ordinal == item.ordinal)
    }
}
