/*
 * Shows partners in a two-column grid under a full-width header. The constructor installs a
 * GroupAdapter and a GridLayoutManager whose span lookup reads that same adapter. showPartners
 * later casts the RecyclerView's adapter back and passes it a header followed by one PartnerItem
 * per partner, each carrying its gift and the eight click callbacks. The lookup throws for any
 * item that is neither a header nor a partner, so only those two item types may go in.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkPartnerGift
import unnamed.GroupAdapter
import unnamed.GroupTalkApproachMemberListViewBinding
import unnamed.HeaderItem
import unnamed.PartnerItem
import unnamed.ViewHolder

class GroupTalkApproachMemberListView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =
        0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        GroupTalkApproachMemberListViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The same adapter instance goes to the RecyclerView and to SpanSizeLookup, so spans
        // follow whatever items showPartners supplies.
        val adapter = GroupAdapter<ViewHolder>()
        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = run {
            GridLayoutManager(binding.root.context, 2).apply {
                spanSizeLookup = SpanSizeLookup(adapter)
            }
        }
    }

    fun showPartners(
        partners: List<Partner.DetailPartner>,
        partnerGifts: Map<String, GroupTalkPartnerGift>,
        onLikeButtonClickListener: (Partner.DetailPartner) -> Unit,
        onLikeMessageButtonClickListener: (Partner.DetailPartner) -> Unit,
        onLookButtonClickListener: (Partner.DetailPartner) -> Unit,
        onLookMessageButtonClickListener: (Partner.DetailPartner) -> Unit,
        onThanksLikeButtonClickListener: (Partner.DetailPartner) -> Unit,
        onMessageButtonClickListener: (Partner.DetailPartner) -> Unit,
        onPartnerClickListener: (Partner.DetailPartner) -> Unit,
        onPartnerGiftClickListener: (Partner.DetailPartner) -> Unit,
    ) {
        // Relies on the GroupAdapter set in init; any other adapter type would make this cast
        // throw ClassCastException.
        val adapter = binding.recyclerView.adapter as GroupAdapter<*>

        // The header always comes first, even when partners is empty; a partner whose id is
        // missing from partnerGifts gets GroupTalkPartnerGift.None.
        adapter.update(
            listOf(
                HeaderItem(),
            ) + partners.map { partner ->
                PartnerItem(
                    partner,
                    partnerGifts.getOrDefault(partner.id, GroupTalkPartnerGift.None),
                    onLikeButtonClickListener,
                    onLikeMessageButtonClickListener,
                    onLookButtonClickListener,
                    onLookMessageButtonClickListener,
                    onThanksLikeButtonClickListener,
                    onMessageButtonClickListener,
                    onPartnerClickListener,
                    onPartnerGiftClickListener,
                )
            },
        )
    }

    class SpanSizeLookup(private val adapter: GroupAdapter<ViewHolder>) : GridLayoutManager.SpanSizeLookup() {
        /**
         * With two spans per row, a header fills a whole row and partners pair up, so the order is
         * the header, then partners 1 and 2 side by side.
         */
        override fun getSpanSize(position: Int) =
            when (adapter.getItem(position)) {
                is PartnerItem -> 1
                is HeaderItem -> 2
                else -> throw IllegalStateException()
            }
    }
}
