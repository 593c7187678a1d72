/*
 * Shows an empty-state message for one appointment section in a list row whose layout holds a
 * ComposeView. The composition strategy is set once when the holder is created, bind sets the
 * Compose content, and unbind disposes it. The Section value drives both the padding and the
 * item's identity in list diffing.
 */
package jp.garrator.android.pairs.group_talk.presentation.widget

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.BindingItem
import unnamed.BindingViewHolder
import unnamed.GroupTalkTopAppointmentsItemBinding
import unnamed.ListItem
import unnamed.PairsTheme

/**
 * セクションに表示するアイテムがない場合の空表示用アイテム
 *
 * @param section 空表示を行うセクション
 */
class GroupTalkAppointmentListEmptyItem(
    private val section: Section,
) : BindingItem<GroupTalkTopAppointmentsItemBinding>() {
    enum class Section {
        Ongoing, Waiting, Scheduled;

        /**
         * 該当セクションのヘッダーと次のセクションのヘッダーの余白を差し引いたPaddingを返す。
         */
        val padding: PaddingValues
            get() {
                val sections = listOf(
                    GroupTalkAppointmentListSectionHeaderItem.Section.Ongoing,
                    GroupTalkAppointmentListSectionHeaderItem.Section.Waiting,
                    GroupTalkAppointmentListSectionHeaderItem.Section.Scheduled,
                )
                // Indexing by ordinal requires both Section enums to declare Ongoing, Waiting and
                // Scheduled in the same order.
                val current = sections[ordinal]
                // Scheduled is last, so next is null and its bottom padding falls back to the full
                // 48.dp.
                val next = sections.getOrNull(ordinal + 1)
                // Each vertical side subtracts the neighbouring header's own padding from 48.dp,
                // so the gap between them stays 48.dp. For Ongoing, top is 48.dp minus the Ongoing
                // header's bottom padding, and bottom is 48.dp minus the Waiting header's top
                // padding.
                return PaddingValues(
                    start = 24.dp,
                    top = 48.dp - current.paddingBottom,
                    end = 24.dp,
                    bottom = 48.dp - (next?.paddingTop ?: 0.dp)
                )
            }
    }
    override fun getLayoutRes(): Int = R.layout.group_talk_top_appointments_item

    override fun initializeViewBinding(view: View): GroupTalkTopAppointmentsItemBinding {
        return GroupTalkTopAppointmentsItemBinding.bind(view)
    }

    override fun bind(viewBinding: GroupTalkTopAppointmentsItemBinding, position: Int) {
        // Content is set again on every bind, replacing what an earlier item left in a recycled
        // view.
        viewBinding.composeView.setContent {
            PairsTheme {
                val text = stringResource(R.string.group_talk_appointment_list_empty_message)
                val textStyle = AppTypography.current.body
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(section.padding),
                    color = AppTheme.colors.primary.copy(alpha = 0.7f),
                    textAlign = TextAlign.Start,
                    style = textStyle,
                )
            }
        }
    }

    override fun unbind(viewHolder: BindingViewHolder<GroupTalkTopAppointmentsItemBinding>) {
        // Disposes the composition before the holder is reused, so it does not stay alive until
        // the view tree's lifecycle ends.
        viewHolder.binding.composeView.disposeComposition()
        super.unbind(viewHolder)
    }

    override fun areItemsTheSame(other: ListItem<*>): Boolean {
        return other is GroupTalkAppointmentListEmptyItem && other.section == section
    }

    /**
     * The content depends only on section, so two items with the same section are equal both in
     * identity and in contents.
     */
    override fun areContentsTheSame(other: ListItem<*>): Boolean {
        return other is GroupTalkAppointmentListEmptyItem && other.section == section
    }

    override fun createViewHolder(itemView: View): BindingViewHolder<GroupTalkTopAppointmentsItemBinding> {
        return super.createViewHolder(itemView).also {
            // This is set once per holder, so any composition still alive is torn down when the
            // view tree's lifecycle owner is destroyed.
            it.binding.composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }
}
