/*
 * A list row that puts a Compose view inside a view-binding layout to show the appointment count
 * title with a click callback. createViewHolder ties the composition's disposal to the view tree's
 * lifecycle. bind sets fresh content each time a row is bound, and unbind disposes it before the
 * base cleanup runs. For diffing, all instances count as the same item, and only titleRes decides
 * whether the content changed.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp

class GroupTalkTopAppointmentsItem(
    private val titleRes: TalkAppointmentCount,
    private val onClick: () -> Unit
) : BindingItem<GroupTalkTopAppointmentsItemBinding>() {
    override fun bind(viewBinding: GroupTalkTopAppointmentsItemBinding, position: Int) {
        viewBinding.composeView.setContent {
            AppTheme {
                GroupTalkTopAppointmentsItem(
                    titleRes = titleRes,
                    onClick = onClick,
                    modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 28.dp)
                )
            }
        }
    }

    override fun onCreateBinding(view: View): GroupTalkTopAppointmentsItemBinding =
        GroupTalkTopAppointmentsItemBinding.bind(view)

    override fun unbind(viewHolder: BindingViewHolder<GroupTalkTopAppointmentsItemBinding>) {
        // Disposing here frees the composition while the view is recycled, instead of waiting for
        // the lifecycle to be destroyed.
        viewHolder.binding.composeView.disposeComposition()
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = LayoutIds.group_talk_top_appointments_item

    override fun isContentSame(other: ListItem<*>): Boolean =
        (other is GroupTalkTopAppointmentsItem && other.titleRes == this.titleRes)

    /**
     * Because every instance matches, a new titleRes shows up as a content change on the existing
     * row.
     */
    override fun isItemSame(other: ListItem<*>): Boolean =
        (other is GroupTalkTopAppointmentsItem)

    override fun createViewHolder(itemView: View): BindingViewHolder<GroupTalkTopAppointmentsItemBinding> {
        val viewHolder = super.createViewHolder(itemView)
        // Set once per holder, so later bind calls only replace content.
        viewHolder.binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        return viewHolder
    }

}
