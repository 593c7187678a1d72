/*
 * Renders a partner as a row that holds a nested vertical RecyclerView, whose child rows depend on
 * the behavior variant. Each bind builds the child items from the behavior. It then diffs them
 * into the existing GroupAdapter or installs a new one. When the outer list is diffed, rows match
 * on partner id and compare content by partnerState.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.PartnerListItem2.Hidden
import unnamed.PartnerListItem2.Intents.IntentsList
import unnamed.PartnerListItem2.Intents.NoIntents
import unnamed.PartnerListItem2.MessageItem
import unnamed.PartnerListItem2.MessageItem.MessageWithIntents

class PartnerListItem(
    private val partner: Partner,
    private val behavior: PartnerListItem2,
) : BindableItem<PartnerItemBinding>() {

    override fun getLayout(): Int = LayoutIds4.partnerList

    override fun initializeViewBinding(view: View): PartnerItemBinding = PartnerItemBinding.bind(view)

    override fun bind(binding: PartnerItemBinding, position: Int) {
        val context = binding.root.context
        val animator = binding.recyclerView.itemAnimator
        // Turning off change animations keeps updated nested rows from cross-fading while the
        // adapter diffs in new children.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        binding.background.setBackgroundResource(IconResources.listBackground)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.root.setVisibility(View.VISIBLE)
        val body: List<Item<*>> = when (val b = behavior) {
            is Hidden -> {
                // Hidden collapses the whole row and yields no children.
                binding.root.setVisibility(View.GONE)
                listOf()
            }
            is IntentsList -> b.message.map { p -> PartnerIntentItem(partner, b, p) }
            is MessageWithIntents -> listOf(
                *b.intents2.map { p -> MessageIntentItem(partner, p) }.toTypedArray(),
            ).plus(PartnerItem2(partner, b))
            is MessageItem -> listOf(PartnerItem2(partner, b))
            is NoIntents -> listOf(NoIntentsItem(partner))
        }
        val adapter = binding.recyclerView.adapter
        // Reusing the adapter lets update diff against the previous children instead of rebuilding
        // the nested list on every bind.
        if (adapter != null && adapter is GroupAdapter<*>) {
            adapter.update(body)
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = GroupAdapter<GroupieViewHolder>().apply { addAll(body) }
        }
    }

    // Always spans two columns, whatever the grid's span count.
    override fun getSpanSize(spanCount: Int, position: Int): Int = 2

    /**
     * Identity is the partner id, so the same partner keeps its row across list updates.
     */
    override fun isSameAs(other: Item<*>): Boolean = other is PartnerListItem && (other.partner.id == partner.id)

    /**
     * Only partnerState and the behavior are compared, so other changes to the partner cause no rebind when the
     * outer list is diffed.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = (other is PartnerListItem) && other.partner.partnerState == partner.partnerState && other.behavior == behavior
}
