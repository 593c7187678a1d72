/*
 * Models the rows of the boost visitor list as view-binding items: a count header, one row per
 * visitor (full or private mode) and a footer. For each row the list adapter takes the layout id,
 * creates a binding from the inflated view, then calls bind with it. isSameItem and isContentSame
 * let the list compare old and new items when it updates. Visitor rows push taps outward through
 * the listener and the goToPartnerDetail lambda given by the caller.
 */
package jp.garrator.android.pairs.boost.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Visitors.PartnerVisitors
import unnamed.ApproachIcon
import unnamed.BindingItem
import unnamed.BoostVisitorFooterBinding
import unnamed.BoostVisitorHeaderBinding
import unnamed.LayoutIds
import unnamed.ListItem
import unnamed.ViewBinding
import unnamed.StringResources
import unnamed.VisitorPartnerBinding
import unnamed.VisitorPrivateModeBinding

/**
 * The type parameter fixes which binding class each subclass's bind receives, so the binding and
 * the layout from getLayoutId must match.
 */
internal sealed class BoostVisitorItem<T : ViewBinding> : BindingItem<T>() {

    data class BoostVisitorHeaderItem(
        private val context: Context,
        private val count: Int
    ) : BoostVisitorItem<BoostVisitorHeaderBinding>() {
        override fun initializeViewBinding(view: View): BoostVisitorHeaderBinding =
            BoostVisitorHeaderBinding.bind(view)

        override fun bind(binding: BoostVisitorHeaderBinding, position: Int) {
            // The count fills the format argument of the header string resource.
            binding.countText.text = context.getString(StringResources.BOOST_VISITOR_HEADER_COUNT, count)
        }

        override fun getLayoutId(): Int = LayoutIds.BOOST_VISITOR_HEADER

        /**
         * A header with a different count, for example 3 then 4, counts as a different item, not
         * an updated one.
         */
        override fun isSameItem(other: ListItem<*>): Boolean =
            other is BoostVisitorHeaderItem && other.count == count

        override fun isContentSame(other: ListItem<*>): Boolean =
            other is BoostVisitorHeaderItem && other.count == count
    }

    /**
     * Shows one visitor, with the time of the visit, and reports both action-icon taps and row
     * taps.
     */
    data class VisitorPartnerItem(
        private val context: Context,
        private val visitors: PartnerVisitors,
        private val listener: PartnerListener,
        private val goToPartnerDetail: (PartnerVisitors) -> Unit
    ) : BoostVisitorItem<VisitorPartnerBinding>() {

        interface PartnerListener {
            fun onPartnerSelected(type: ApproachIcon.ApproachActionIcon, partner: Partner.DetailPartner)
        }

        /**
         * Created once per item from the supplied context and passed to partnerView on every bind.
         */
        private val inflater = LayoutInflater.from(context)

        override fun initializeViewBinding(view: View): VisitorPartnerBinding =
            VisitorPartnerBinding.bind(view)

        override fun bind(binding: VisitorPartnerBinding, position: Int) {
            val partner = visitors.partner
            val time = visitors.visitedAt
            // The partner is captured here, so an action-icon tap reports the partner this row was
            // last bound with.
            binding.partnerView.bind(partner, time, inflater) { type ->
                listener.onPartnerSelected(type, partner)
            }
            // The listener is set on every bind, so a recycled view always opens the visitors of
            // its current item.
            binding.root.setOnClickListener { goToPartnerDetail.invoke(visitors) }
        }

        override fun getLayoutId(): Int = LayoutIds.VISITOR_PARTNER

        /**
         * Compares the whole PartnerVisitors by equality; a different item type yields null, which
         * never equals visitors.
         */
        override fun isSameItem(other: ListItem<*>): Boolean =
            (other as? VisitorPartnerItem)?.visitors == visitors

        /**
         * Two rows for the same partner id count as equal content even when their visit times
         * differ.
         */
        override fun isContentSame(other: ListItem<*>): Boolean =
            other is VisitorPartnerItem && other.visitors.partner.id == visitors.partner.id
    }

    /**
     * Row for a visitor in private mode: nothing is bound except the tap that opens partner
     * detail.
     */
    data class VisitorPrivateModeItem(
        private val context: Context,
        private val visitors: PartnerVisitors,
        private val goToPartnerDetail: (PartnerVisitors) -> Unit
    ) : BoostVisitorItem<VisitorPrivateModeBinding>() {

        override fun initializeViewBinding(view: View): VisitorPrivateModeBinding =
            VisitorPrivateModeBinding.bind(view)

        override fun bind(binding: VisitorPrivateModeBinding, position: Int) {
            binding.root.setOnClickListener { goToPartnerDetail.invoke(visitors) }
        }

        override fun getLayoutId(): Int = LayoutIds.VISITOR_PRIVATE_MODE

        /**
         * Matches on partner equality rather than on the whole PartnerVisitors, so a change in
         * visit time alone keeps the match.
         */
        override fun isSameItem(other: ListItem<*>): Boolean =
            (other as? VisitorPrivateModeItem)?.visitors?.partner == visitors.partner

        override fun isContentSame(other: ListItem<*>): Boolean =
            other is VisitorPrivateModeItem && other.visitors.partner.id == visitors.partner.id
    }

    data class BoostVisitorFooterItem(
        private val context: Context
    ) : BoostVisitorItem<BoostVisitorFooterBinding>() {
        override fun initializeViewBinding(view: View): BoostVisitorFooterBinding =
            BoostVisitorFooterBinding.bind(view)

        /**
         * The footer layout shows nothing that depends on data, so binding does nothing.
         */
        override fun bind(binding: BoostVisitorFooterBinding, position: Int) = Unit

        override fun getLayoutId(): Int = LayoutIds.BOOST_VISITOR_FOOTER

        /**
         * Any two footers match, so the list keeps a single footer row in place across updates.
         */
        override fun isSameItem(other: ListItem<*>): Boolean =
            other is BoostVisitorFooterItem

        override fun isContentSame(other: ListItem<*>): Boolean =
            other is BoostVisitorFooterItem
    }
}
