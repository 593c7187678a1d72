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
    val photoUrl: String? = null,
    val title: String? = null,
    val description: String?,
    val isHighlight: Boolean = false,
    val isWaitingForCommitted: Boolean = false,
    val isAbleToShowMainCommittedOption: Boolean = false,
    private val onPhotoSet: () -> Unit = {},
    private val onAddPhotoClick: () -> Unit = {},
) : BindingItem<PhotoItemBinding>() {
    override fun bind(binding: PhotoItemBinding, position: Int) {
        binding.composeView.apply {
            // setContent replaces the view's composition each time the item is bound. A recycled
            // view therefore shows only this item's data.
            setContent {
                PairsTheme {
                    // The photo, its community's icon and name over the comment, and the
                    // committed-option panel when this is the partner's committed-option photo.
                    ProfilePhotoWithAdditionalInfoItem(
                        imageUrl = image.url,
                        iconUrl = photoUrl,
                        iconLabel = title,
                        membersMessage = description,
                        showCommittedOption = isHighlight,
                        isCommitted = isWaitingForCommitted,
                        showNotCommittedOption = isAbleToShowMainCommittedOption,
                        onSendMessageClick = onAddPhotoClick,
                        onSectionVisible = onPhotoSet
                    )
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.photo_item

    override fun createBinding(view: View) = PhotoItemBinding.bind(view)

    override fun areContentsTheSame(other: ListItem<*>): Boolean {
        // The onPhotoSet and onAddPhotoClick callbacks are not compared. An item that differs
        // only in a callback counts as unchanged, so the view keeps the callbacks from its last
        // bind.
        return other is PhotoItem
                && other.image == image
                && other.photoUrl == photoUrl
                && other.title == title
                && other.description == description
                && other.isHighlight == isHighlight
                && other.isWaitingForCommitted == isWaitingForCommitted
                && other.isAbleToShowMainCommittedOption == isAbleToShowMainCommittedOption
    }

    override fun areItemsTheSame(other: ListItem<*>): Boolean {
        // Items with the same URL are treated as the same item even when their text differs. The
        // list then uses areContentsTheSame to decide whether to rebind.
        return other is PhotoItem && other.image.url == image.url
    }
}
