/*
 * A list item that shows one profile photo and its text through Compose. The list compares items
 * by image URL for identity and by every displayed field for content.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.profile.presentation.widget.ProfilePhotoWithAdditionalInfoItem

class PhotoItem(
    val image: Image,
    val name: String?,
    val subtitle: String?,
    val description: String?,
    val showBadge: Boolean = false,
    val showLabel: Boolean = false,
    val showOverlay: Boolean = false,
    private val onShow: () -> Unit = {},
    private val onClickAddImageButton: () -> Unit = {},
) : BindingItem<PhotoItemBinding>() {
    override fun bind(binding: PhotoItemBinding, position: Int) {
        binding.composeView.apply {
            // setContent replaces the view's composition each time the item is bound. A recycled
            // view therefore shows only this item's data.
            setContent {
                PairsTheme {
                    ProfilePhotoWithAdditionalInfoItem(
                        url = image.url,
                        name = name,
                        subtitle = subtitle,
                        description = description,
                        showBadge = showBadge,
                        showLabel = showLabel,
                        showOverlay = showOverlay,
                        onClickAddImageButton = onClickAddImageButton,
                        onShow = onShow
                    )
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.photo_item

    override fun createBinding(view: View) = PhotoItemBinding.bind(view)

    override fun areContentsTheSame(other: ListItem<*>): Boolean {
        // The onShow and onClickAddImageButton callbacks are not compared. An item that differs
        // only in a callback counts as unchanged, so the view keeps the callbacks from its last
        // bind.
        return other is PhotoItem
                && other.image == image
                && other.name == name
                && other.subtitle == subtitle
                && other.description == description
                && other.showBadge == showBadge
                && other.showLabel == showLabel
                && other.showOverlay == showOverlay
    }

    override fun areItemsTheSame(other: ListItem<*>): Boolean {
        // Items with the same URL are treated as the same item even when their text differs. The
        // list then uses areContentsTheSame to decide whether to rebind.
        return other is PhotoItem && other.image.url == image.url
    }
}
