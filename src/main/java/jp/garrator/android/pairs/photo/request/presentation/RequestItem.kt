/*
 * Defines the two kinds of cell in a two-column partner grid: a partner card and an empty
 * placeholder. Each kind has its own viewType, layout id and view-binding factory. PartnerItem
 * draws its Partner into the bound view and sends clicks to a PartnerClickListener. It also sets
 * left and right padding from spacingDp, based on the column value and the position it is given.
 * EmptyItem inflates its layout and binds nothing.
 */
package jp.garrator.android.pairs.photo.request.presentation

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.Ct
import unnamed.DensityUtils
import unnamed.EmptyItemBinding
import unnamed.LayoutIds4
import unnamed.ViewBinding
import unnamed.PartnerItemBinding
import unnamed.Vr1

sealed class PhotoRequestItem<T: ViewBinding> : Ct<T>() {

    abstract override fun getViewType(): Int

    /**
     * spacingDp is in dp and is turned into pixels at bind time. The column value chooses which
     * position parity counts as the left cell.
     */
    class PartnerItem(
        private val partner: Partner,
        private val spacingDp: Float,
        private val column: Int,
        private val listener: PartnerClickListener
    ) : PhotoRequestItem<PartnerItemBinding>() {

        override fun getViewType(): Int = 1

        /**
         * Any other PartnerItem whose partner has the same id passes this check, even if other
         * partner fields differ.
         */
        override fun s(other: Vr1<*>): Boolean =
            other is PartnerItem && other.partner.id == partner.id

        /**
         * Unlike s, this compares the whole Partner with ==, so a changed field on the same
         * partner returns false here.
         */
        override fun o(other: Vr1<*>): Boolean =
            other is PartnerItem && other.partner == partner

        override fun l(position: Int, spanCount: Int) = 1

        override fun k(): Int = LayoutIds4.partnerItem

        override fun A(view: View): PartnerItemBinding =
            PartnerItemBinding.bind(view)


        /**
         * Only the left and right padding change. Top and bottom keep whatever padding the root
         * already has, so binding the same view again leaves them alone.
         */
        override fun x(binding: PartnerItemBinding, position: Int) {
            binding.partnerView.bind(partner)
            binding.root.setOnClickListener(::onItemClick)
            val padding = DensityUtils.dpToPx(spacingDp, binding.root.context)
            val halfPadding = DensityUtils.dpToPx(spacingDp / 2, binding.root.context)
            // The outer edge of the two-column grid gets the full spacing, the inner edge half of it
            if (column == 0) {
                // For column 0, odd positions are treated as the right cell. For example, with
                // spacingDp 8, position 3 gets a half-spacing (4dp) left padding and a full (8dp)
                // right padding, converted to px.
                if (position % 2 != 0) {
                    binding.root.setPadding(
                        halfPadding,
                        binding.root.paddingTop,
                        padding,
                        binding.root.paddingBottom
                    )
                } else {
                    binding.root.setPadding(
                        padding,
                        binding.root.paddingTop,
                        halfPadding,
                        binding.root.paddingBottom
                    )
                }
            } else {
                // Any nonzero column flips the parity: here even positions get the half-left,
                // full-right padding. So position 2 with spacingDp 8 gets 4dp left and 8dp right.
                if (position % 2 == 0) {
                    binding.root.setPadding(
                        halfPadding,
                        binding.root.paddingTop,
                        padding,
                        binding.root.paddingBottom
                    )
                } else {
                    binding.root.setPadding(
                        padding,
                        binding.root.paddingTop,
                        halfPadding,
                        binding.root.paddingBottom
                    )
                }
            }
        }

        /**
         * The clicked view is not used. The callback always receives the partner this item was
         * built with.
         */
        private fun onItemClick(view: View) {
            listener.onPartnerClick(partner)
        }

        interface PartnerClickListener {
            fun onPartnerClick(partner: Partner)
        }
    }

    class EmptyItem : PhotoRequestItem<EmptyItemBinding>() {

        override fun getViewType(): Int = 2

        override fun k(): Int = LayoutIds4.emptyItem

        override fun A(view: View): EmptyItemBinding =
            EmptyItemBinding.bind(view)


        /**
         * The placeholder has no data, so binding is a no-op.
         */
        override fun x(binding: EmptyItemBinding, position: Int) = Unit
    }
}
