/*
 * Shows one partner with a group-talk gift as a view-binding list row. layoutRes names the row
 * layout, and createBinding wraps a view of that layout in a PartnerItemBinding. bind then passes
 * the partner, the gift and every click callback to the row's content view, which does the real
 * drawing and wiring. isSameItem and isContentSame let the list compare an old item with a new one
 * when it updates.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkPartnerGift

/**
 * Every listener has the same shape: it receives the DetailPartner this item was built with. The
 * content view decides which button calls which listener.
 */
class PartnerItem(
    private val partner: jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner,
    private val partnerGift: GroupTalkPartnerGift,
    private val onLikeButtonClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit,
    private val onLikeMessageButtonClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit,
    private val onLookButtonClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit,
    private val onLookMessageButtonClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit,
    private val onThanksLikeButtonClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit,
    private val onMessageButtonClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit,
    private val onPartnerClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit,
    private val onPartnerGiftClickListener: (jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner) -> Unit
) : BindingItem<PartnerItemBinding>() {
    override fun getLayout(): Int =
        LayoutIds4.partnerItem

    override fun createBinding(view: View): PartnerItemBinding {
        return PartnerItemBinding.bind(view)
    }

    /**
     * All data comes from constructor fields, so binding the same item again produces the same
     * row.
     */
    override fun bind(binding: PartnerItemBinding, position: Int) {
        binding.content.bind(
            partner = partner,
            partnerGift = partnerGift,
            onLikeButtonClickListener = onLikeButtonClickListener,
            onLikeMessageButtonClickListener = onLikeMessageButtonClickListener,
            onLookButtonClickListener = onLookButtonClickListener,
            onLookMessageButtonClickListener = onLookMessageButtonClickListener,
            onThanksLikeButtonClickListener = onThanksLikeButtonClickListener,
            onMessageButtonClickListener = onMessageButtonClickListener,
            onPartnerClickListener = onPartnerClickListener,
            onPartnerGiftClickListener = onPartnerGiftClickListener
        )
    }

    /**
     * Identity relies on the partner's own equals. The gift and the listeners play no part in it.
     */
    override fun isSameItem(other: ListItem<*>): Boolean = other is PartnerItem && other.partner == partner

    /**
     * Content sameness compares the partner, the gift and every listener, so a change to any of
     * them counts as changed here.
     */
    override fun isContentSame(other: ListItem<*>): Boolean =
        other is PartnerItem && other.partner == partner && other.partnerGift == partnerGift &&
            other.onLikeButtonClickListener == onLikeButtonClickListener &&
            other.onLikeMessageButtonClickListener == onLikeMessageButtonClickListener &&
            other.onLookButtonClickListener == onLookButtonClickListener &&
            other.onLookMessageButtonClickListener == onLookMessageButtonClickListener &&
            other.onThanksLikeButtonClickListener == onThanksLikeButtonClickListener &&
            other.onMessageButtonClickListener == onMessageButtonClickListener &&
            other.onPartnerClickListener == onPartnerClickListener &&
            other.onPartnerGiftClickListener == onPartnerGiftClickListener
}
