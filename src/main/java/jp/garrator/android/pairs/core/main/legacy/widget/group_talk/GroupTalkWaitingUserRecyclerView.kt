/*
 * A horizontal list of waiting-room partners whose items report taps through a
 * PartnerSelectListener. Call initAdapter and setOnGroupTalkViewType before submitPartners;
 * otherwise submitPartners returns without showing anything. Each submission turns the partners
 * into items and passes the whole list to the adapter's update.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import unnamed.GroupAdapter
import unnamed.GroupTalkWaitingMemberItem
import unnamed.SpacingItemDecoration2

/**
 * グループトーク待合室でパートナーを表示するRecyclerView
 */
class GroupTalkWaitingUserRecyclerView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttr) {

  interface PartnerSelectListener {
    fun onPartnerSelected(partnerInfo: GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo)
  }

  private var listener: PartnerSelectListener? = null

  init {
    // Item animations are switched off at construction, so list updates redraw without animating.
    disableItemAnimator()
  }

  fun initAdapter() {
    adapter = GroupAdapter<Nothing>()
    addItemDecoration(SpacingItemDecoration2())
    layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
  }

  fun setOnGroupTalkViewType(groupTalkViewType: PartnerSelectListener) {
    listener = groupTalkViewType
  }

  fun submitPartners(partnersInfo: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>) {
    val adapter = adapter as? GroupAdapter<*> ?: return
    val listener = listener ?: return

    partnersInfo
      .map { partnerInfo ->
        GroupTalkWaitingMemberItem(partnerInfo) {
          listener.onPartnerSelected(partnerInfo)
        }
      }
      .apply { adapter.update(this) }
  }

  private fun disableItemAnimator() {
    itemAnimator = null
  }
}
