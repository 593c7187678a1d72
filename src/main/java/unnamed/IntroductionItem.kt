/*
 * List item that shows a detail partner's introduction text in the item_introduction layout,
 * binding through TripleViewBinding.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

/**
 * Item represents introduction text.
 */
class IntroductionItem(private val partner: Partner.DetailPartner) : BindingItem<TripleViewBinding>() {
    override fun bind(binding: TripleViewBinding, position: Int) {
        binding.bodyText.text = partner.introduction
    }

    override fun getLayout(): Int =
        R.layout.item_introduction
    /**
     * Two items count as the same entry when their partners share an id, even if other partner
     * fields changed.
     */
    override fun isSameItem(other: ListItem<*>): Boolean =
        if (other !is IntroductionItem) {
            false
        } else {
            other.partner.id == partner.id
        }

    /**
     * Content matches only when the partners are equal by equals, so an edited introduction under
     * the same id counts as changed.
     */
    override fun isContentSame(other: ListItem<*>): Boolean =
        if (other !is IntroductionItem) {
            false
        } else {
            other.partner == partner
        }

    override fun initializeViewBinding(view: View): TripleViewBinding = TripleViewBinding.bind(view)
}
