/*
 * Defines the grid rows of the edit-photo list: a photo cell drawn with Compose, and an appeal
 * placeholder cell that shows an optional text label. Both extend BindingItem. Each one names its
 * layout, builds its view binding and fills it in `bind`. The adapter uses the span-size, flag and
 * sameness methods to lay out and diff the rows. Position 0 is special: it gets the main span
 * size, and only there are image settings shown and a default image treated as such.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.view.View
import androidx.viewbinding.ViewBinding
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import unnamed.AppealSubPhotoBinding
import unnamed.BindingItem
import unnamed.BindingViewHolder
import unnamed.LayoutIds
import unnamed.ListItem
import unnamed.PairsTheme
import unnamed.PhotoItemBinding
import unnamed.MyPageEditPhotoItemComposable

sealed class MyPageEditPhotoItem<T : ViewBinding> : BindingItem<T>() {

    data class PhotoItem(
        private val image: ImageType,
        private val index: Int,
        private val showToolTip: Boolean,
        private val onClickMenu: (Long) -> Unit,
        private val initializeToolTip: (View) -> Unit,
        private val isPrivateProfileImageEnabled: Boolean
    ) : MyPageEditPhotoItem<PhotoItemBinding>() {

        override fun getLayout(): Int =
            LayoutIds.photo

        override fun bind(viewBinding: PhotoItemBinding, position: Int) {
            // Only the first cell is treated as the main slot. For example, position 0 gives true
            // and position 3 gives false.
            val showImageSettings = position == 0
            val showReviewWaitingDialog = image.isReviewWaiting()
            val isReviewWaiting = image.attachment?.reviewStatus == ReviewStatus.WAITING
            // A default image counts only in the main slot. A default image at position 0 hides
            // the edit button; the same image at position 2 still shows it if it is not waiting
            // for review.
            val isDefault = showImageSettings && image.isDefault
            viewBinding.composeView.setContent {
                PairsTheme {
                    MyPageEditPhotoItemComposable(
                        imageUrl = image.url,
                        isEmpty = showImageSettings,
                        showHide = showReviewWaitingDialog,
                        showBlock = isReviewWaiting,
                        showIndicator = isPrivateProfileImageEnabled && image.isPrivate,
                        showMoreButton = !showReviewWaitingDialog && !isReviewWaiting && !isDefault,
                        showPrivateIcon = image.isReviewOk(),
                        onClick = { onClickMenu(image.id) }
                    )
                }
            }
        }

        override fun bind(viewHolder: BindingViewHolder<PhotoItemBinding>, position: Int, payloads: MutableList<Any?>) {
            super.bind(viewHolder, position, payloads)
            // The fully qualified ImageType is needed because the imported ImageType is the entity
            // class. The tooltip is attached only to the Main-type image and only when showToolTip
            // is set, after the base binding has run.
            if (image.imageType == jp.garrator.android.pairs.core.main.legacy.android.value.ImageType.Main && showToolTip) {
                initializeToolTip(viewHolder.binding.composeView)
            }
        }

        override fun createViewBinding(view: View) = PhotoItemBinding.bind(view)

        /**
         * Private images return 0 only when the private-profile feature is enabled; every other
         * photo returns 51.
         */
        override fun getDragDirs(): Int =
            if (isPrivateProfileImageEnabled &&
                image.isPrivate
            ) 0
            else 51

        /**
         * Span size follows position, not image type, so a reorder that moves a photo to the front
         * also widens it.
         */
        override fun getSpanSize(spanCount: Int, position: Int) = if (position == 0) {
            MyPagePhotoType.Main.spanSize
        } else {
            MyPagePhotoType.Sub.spanSize
        }

        /**
         * The click and tooltip lambdas are left out of the comparison, because function instances
         * would rarely compare equal.
         */
        override fun isItemSame(other: ListItem<*>) =
            other is PhotoItem &&
                other.image == image &&
                other.index == index &&
                other.showToolTip == showToolTip &&
                other.isPrivateProfileImageEnabled == isPrivateProfileImageEnabled

        /**
         * Matches on the image id alone, so a changed image with the same id counts as the same
         * content.
         */
        override fun isContentSame(other: ListItem<*>) =
            other is PhotoItem && other.image.id == image.id
    }

    class AppealSubPhotoItem(
        private val appeal: MyPageAppealSubPhoto
    ) : MyPageEditPhotoItem<AppealSubPhotoBinding>() {

        override fun getLayout(): Int =
            LayoutIds.appealSubPhoto

        override fun bind(viewBinding: AppealSubPhotoBinding, position: Int) {
            // A label of 0 means that no string resource is set, so the text is hidden instead of
            // being looked up.
            if (appeal.label != 0) {
                viewBinding.appealText.visibility = View.VISIBLE
                viewBinding.appealText.text = viewBinding.root.context.getString(appeal.label)
            } else {
                viewBinding.appealText.visibility = View.GONE
                // The text is cleared as well as hidden, so a recycled view does not keep the
                // label from an earlier appeal.
                viewBinding.appealText.text = ""
            }
        }

        override fun createViewBinding(view: View) = AppealSubPhotoBinding.bind(view)

        override fun getSpanSize(spanCount: Int, position: Int) = MyPagePhotoType.Sub.spanSize

        /**
         * Returns the fixed view type 0 instead of the base class's value.
         */
        override fun getViewType(): Int = 0

        override fun isItemSame(other: ListItem<*>) =
            other is AppealSubPhotoItem && other.appeal == appeal

        override fun isContentSame(other: ListItem<*>) =
            other is AppealSubPhotoItem && other.appeal.ordinal == appeal.ordinal
    }
}
