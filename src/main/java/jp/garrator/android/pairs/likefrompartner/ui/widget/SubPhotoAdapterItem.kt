/*
 * Binds one partner thumbnail in a sub-photo strip. The item is either a plain photo or a "more"
 * tile. A plain photo loads a small square image and gets a selected or unselected frame by
 * comparing its list position with the partner content's selected index. Tapping it dispatches a
 * load of the same partner with that position as the new selection. The more tile dims its image
 * with a colour overlay and shows a "+N" label.
 */
package jp.garrator.android.pairs.likefrompartner.ui.widget

import android.graphics.PorterDuff
import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.ColorResources
import unnamed.Ct
import unnamed.E80
import unnamed.IconResources
import unnamed.ItemSubPhotoBinding
import unnamed.LayoutIds4
import unnamed.Vr1

class SubPhotoAdapterItem(private val subPhotoItem: PhotoItem) : Ct<ItemSubPhotoBinding>() {

    override fun k(): Int = LayoutIds4.item_sub_photo

    /**
     * Both variants carry the partner content and the image to load, so the binder can use them
     * without casting.
     */
    sealed class PhotoItem {
        abstract val partnerContent: PartnerContent
        abstract val image: Image

        data class SubPhoto(
            override val partnerContent: PartnerContent,
            override val image: Image
        ) : PhotoItem()

        /**
         * imageCount is the number shown after the plus sign on the label.
         */
        data class MoreIcon(
            override val partnerContent: PartnerContent,
            override val image: Image,
            val imageCount: Int
        ) : PhotoItem()
    }

    /**
     * The position passed in is used both to pick the frame and as the photo index sent on click,
     * so list positions must match the partner's photo indices.
     */
    override fun x(binding: ItemSubPhotoBinding, position: Int) {
        // This is reset first so a plain photo never shows the label, which only the MoreIcon
        // branch makes visible again.
        binding.moreCount.visibility = View.GONE
        binding.photo.clearColorFilter()
        binding.root.setOnClickListener(null)
        when (val item = subPhotoItem) {
            is PhotoItem.SubPhoto -> {
                PicassoHelper.load(
                    url = item.image.url,
                    view = binding.photo,
                    param = PicassoHelper.Param.SMALL_SQUARE,
                    imagePlaceholder = ImagePlaceholder.PairsPlaceholder
                )

                // Example: when selectedPhotoIndex is 2, only the item bound at position 2 gets
                // the selected frame, and every other position gets the unselected one.
                when (position) {
                    item.partnerContent.selectedPhotoIndex -> binding.photoFrame.setImageDrawable(
                        E80.getDrawable(
                            binding.root.context, IconResources.bg_sub_photo_selected
                        )
                    )
                    else -> binding.photoFrame.setImageDrawable(
                        E80.getDrawable(
                            binding.root.context, IconResources.bg_sub_photo_unselected
                        )
                    )
                }

                // The listener captures this binding's position, so tapping position 3 dispatches
                // a PartnerContent with the same partner and index 3.
                binding.root.setOnClickListener {
                    AppDispatcher.dispatch(
                        AppAction.PartnerAction.PartnerDataAction.LoadPartnerContent(
                            PartnerContent(
                                item.partnerContent.partner,
                                position
                            )
                        )
                    )
                }
            }
            is PhotoItem.MoreIcon -> {
                binding.photoFrame.setImageDrawable(
                    E80.getDrawable(
                        binding.root.context, IconResources.bg_sub_photo_unselected
                    )
                )
                PicassoHelper.load(
                    url = item.image.url,
                    view = binding.photo,
                    param = PicassoHelper.Param.SMALL_SQUARE,
                    imagePlaceholder = ImagePlaceholder.PairsPlaceholder
                )
                // SRC_ATOP draws the overlay colour only over the image's own pixels, darkening
                // the loaded photo under the label.
                binding.photo.setColorFilter(
                    E80.getColor(binding.root.context, ColorResources.sub_photo_more_overlay),
                    PorterDuff.Mode.SRC_ATOP
                )
                // With imageCount 5 the label reads "+5".
                binding.moreCount.text = "+%1s".format(item.imageCount)
                binding.moreCount.visibility = View.VISIBLE
            }
        }
    }

    override fun A(view: View): ItemSubPhotoBinding {
        return ItemSubPhotoBinding.bind(view)
    }

    /**
     * These always return false, whatever the other item is.
     */
    override fun o(other: Vr1<*>): Boolean = false

    override fun s(other: Vr1<*>): Boolean = false
}
