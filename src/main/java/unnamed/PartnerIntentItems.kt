/*
 * The rows of a partner's like reasons and like message that the partner lists nest under a partner
 * (PartnerDetailItem, PartnerCardItem), picked by PartnerListItem2: one reason of a like or look
 * without message (LikeFromMeItem), a look with neither (NoLikeItem), one reason of a like or look
 * with message (ChoiceItem) and the message itself (ChoiceSummaryItem). Each shows an icon and a text.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

abstract class PartnerIntentRow(private val partner: Partner, private val key: String) : BindingItem<PartnerIntentItemBinding>() {
    override fun createBinding(view: View): PartnerIntentItemBinding = PartnerIntentItemBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.partner_intent_item

    override fun isSameAs(other: ListItem<*>): Boolean =
        other is PartnerIntentRow && other.javaClass == javaClass && other.partner.id == partner.id && other.key == key

    override fun hasSameContentAs(other: ListItem<*>): Boolean = isSameAs(other)

    protected fun show(binding: PartnerIntentItemBinding, iconUri: String?, text: CharSequence) {
        binding.icon.setImageDrawable(null)
        binding.icon.visibility = if (iconUri.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!iconUri.isNullOrEmpty()) PicassoHelper.load(iconUri, binding.icon, PicassoHelper.Param.SMALL_SQUARE)
        binding.text.text = text
    }
}

class LikeFromMeItem(
    partner: Partner,
    val item: PartnerListItem2.IntentsItem.IntentsList,
    val intent: RequestIntent,
) : PartnerIntentRow(partner, intent.name) {
    override fun bind(viewBinding: PartnerIntentItemBinding, position: Int) = show(viewBinding, intent.iconUri, intent.name)
}

class NoLikeItem(partner: Partner) : PartnerIntentRow(partner, "") {
    override fun bind(viewBinding: PartnerIntentItemBinding, position: Int) =
        show(viewBinding, null, viewBinding.root.context.getString(R.string.partner_intent_none))
}

class ChoiceItem(partner: Partner, val intent: RequestIntent) : PartnerIntentRow(partner, intent.name) {
    override fun bind(viewBinding: PartnerIntentItemBinding, position: Int) = show(viewBinding, intent.iconUri, intent.name)
}

class ChoiceSummaryItem(partner: Partner, val item: PartnerListItem2.MessageItem) : PartnerIntentRow(partner, item.message) {
    override fun bind(viewBinding: PartnerIntentItemBinding, position: Int) = show(viewBinding, null, item.message)
}
