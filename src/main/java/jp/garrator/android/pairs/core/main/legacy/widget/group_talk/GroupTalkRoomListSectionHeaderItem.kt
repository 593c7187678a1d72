/*
 * A list item for a section header in the group talk room list. Binding shows the section's title
 * and passes taps on the see-all button to the constructor's callback.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.view.View
import unnamed.BindingItem
import unnamed.LayoutIds4
import unnamed.ListItem
import unnamed.SectionHeaderBinding
import unnamed.StringResources2

/**
 * Item displayed on the room list section header
 *
 * @param onLookAllButtonClickListener listener called when the user taps the see all button
 */
internal class GroupTalkRoomListSectionHeaderItem(
  private val section: Section,
  private val onLookAllButtonClickListener: () -> Unit,
) : BindingItem<SectionHeaderBinding>() {

  /**
   * Each section carries the string resource used as its header title.
   */
  enum class Section(val titleResId: Int) {
    Ongoing(StringResources2.group_talk_ongoing_sessions),
    Waiting(StringResources2.group_talk_waiting_sessions),
    Scheduled(StringResources2.group_talk_scheduled_sessions),
  }

  override fun bind(binding: SectionHeaderBinding, position: Int) {
    binding.titleTextView.setText(section.titleResId)
    // The click listener is set on every bind, so a recycled view always calls this item's
    // callback.
    binding.lookAllButton.setOnClickListener(::onLookAllClicked)
  }

  private fun onLookAllClicked(view: View) {
    onLookAllButtonClickListener()
  }

  override fun initializeViewBinding(view: View): SectionHeaderBinding {
    return SectionHeaderBinding.bind(view)
  }

  override fun getLayout(): Int {
    return LayoutIds4.group_talk_room_list_section_header_item
  }

  /**
   * Two headers count as the same item only when their sections are equal.
   */
  override fun isSameAs(other: ListItem<*>): Boolean {
    return other is GroupTalkRoomListSectionHeaderItem && other.section == section
  }

  override fun hasSameContentAs(other: ListItem<*>): Boolean {
    // Content counts as equal for any other header item, so a header whose identity matches is
    // treated as unchanged.
    return other is GroupTalkRoomListSectionHeaderItem
  }
}
