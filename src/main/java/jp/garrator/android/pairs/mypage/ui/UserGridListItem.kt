/*
 * Renders one partner as a grid cell and reports taps through OnPartnerClickListener. x binds the
 * partner into partnerView, attaches the click handler and sets the horizontal padding from
 * imageSize, side and the cell's position, keeping the existing top and bottom padding. A binds an
 * already inflated view and k gives the layout id. o compares items by the whole partner and s by
 * partner id.
 */
package jp.garrator.android.pairs.mypage.ui

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.Ct
import unnamed.DensityUtils
import unnamed.LayoutIds4
import unnamed.UserGridListItemBinding
import unnamed.Vr1

class UserGridListItem(
    private val partner: Partner,
    private val imageSize: Float,
    private val side: Int,
    private val listener: OnPartnerClickListener,
) : Ct<UserGridListItemBinding>() {
    override fun k(): Int = LayoutIds4.userGridListItem

    /**
     * Always 1, and the activity's SpanSizeLookup reads it, so each cell fills one of the two
     * columns.
     */
    val spanSize = 1

    interface OnPartnerClickListener {
        fun onPartnerClick(partner: Partner)
    }

    /**
     * The tapped view is ignored, and only the partner bound to this item is passed on.
     */
    private fun onItemClick(view: View) {
        listener.onPartnerClick(partner)
    }

    override fun x(
        binding: UserGridListItemBinding,
        position: Int
    ) {
        with(binding) {
            partnerView.apply {
                bind(
                    partner = partner,
                )
            }
            root.apply {
                setOnClickListener {
                    onItemClick(it)
                }
                val context = root.context
                // Large padding is imageSize dp converted to pixels, and small padding is half of
                // that, so imageSize 16 gives 16dp and 8dp.
                DensityUtils
                    .dpToPx(
                        imageSize,
                        context,
                    )
                    .let { largePadding ->
                        val smallPadding = DensityUtils
                            .dpToPx(
                                imageSize / 2,
                                context,
                            )
                        // With side 0, odd positions (the right column when each row holds two
                        // one-span cells) get small left and large right padding, and even
                        // positions get the reverse. Any other side swaps this, so position 3
                        // gives 8dp left and 16dp right with side 0, but 16dp left and 8dp right
                        // otherwise.
                        if (side == 0) {
                            if (position % 2 != 0) {
                                setPadding(
                                    smallPadding,
                                    paddingTop,
                                    largePadding,
                                    paddingBottom,
                                )
                            } else {
                                setPadding(
                                    largePadding,
                                    paddingTop,
                                    smallPadding,
                                    paddingBottom,
                                )
                            }
                        } else {
                            if (position % 2 == 0) {
                                setPadding(
                                    smallPadding,
                                    paddingTop,
                                    largePadding,
                                    paddingBottom,
                                )
                            } else {
                                setPadding(
                                    largePadding,
                                    paddingTop,
                                    smallPadding,
                                    paddingBottom,
                                )
                            }
                        }
                    }
            }
        }
    }

    override fun A(view: View): UserGridListItemBinding {
        return UserGridListItemBinding.bind(view)
    }

    override fun l(
        position: Int,
        spanCount: Int
    ): Int {
        // Always one span, whatever the position and spanCount.
        return 1
    }

    override fun o(other: Vr1<*>): Boolean = other is UserGridListItem && other.partner == this.partner

    override fun s(other: Vr1<*>): Boolean =
        other is UserGridListItem &&
            other.partner.id == this.partner.id
}
