/*
 * A list row that puts a Compose view inside a view-binding layout to show the appointment count
 * title with a click callback. createViewHolder ties the composition's disposal to the view tree's
 * lifecycle. bind sets fresh content each time a row is bound, and unbind disposes it before the
 * base cleanup runs. For diffing, all instances count as the same item, and only titleRes decides
 * whether the content changed.
 *
 * Merged in from GroupTalkTopAppointmentsItem.2.kt:
 * Renders a full-width, elevated, rounded card with an appointments icon and title on the left and
 * an animated count badge on the right. Tapping anywhere on the card calls onClick.
 * GroupTalkTopAppointmentsItem wraps the content in a clickable Surface, and AppointmentsContent
 * lays out the row. AppointmentsBadge animates each change of count, sliding in a direction that
 * depends on whether the number rose or fell.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class GroupTalkTopAppointmentsItem(
    private val titleRes: TalkAppointmentCount,
    private val onClick: () -> Unit
) : BindingItem<GroupTalkTopAppointmentsItemBinding>() {
    override fun bind(viewBinding: GroupTalkTopAppointmentsItemBinding, position: Int) {
        viewBinding.composeView.setContent {
            AppTheme {
                GroupTalkTopAppointmentsItem(
                    count = titleRes.value,
                    onClick = onClick,
                    modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 28.dp)
                )
            }
        }
    }

    override fun createBinding(view: View): GroupTalkTopAppointmentsItemBinding =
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

/**
 * The opt-in covers the clickable Surface overload, which is marked experimental in Compose
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun GroupTalkTopAppointmentsItem(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), elevation = 8.dp) {
        AppointmentsContent(count)
    }
}

@Composable
private fun AppointmentsContent(
    count: Int,
    modifier: Modifier = Modifier
) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = modifier.padding(horizontal = 16.dp)) {
        // There is no content description because the title text beside the icon already names the
        // card for accessibility.
        Icon(painter = painterResource(R.drawable.ic_appointments), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.size(8.dp))
        Text(text = stringResource(StringIds.appointments_title), modifier = Modifier.padding(vertical = 14.dp), style = AppTheme.typography.label)
        // With fill set, the weighted spacer takes all leftover width, which pushes the badge to
        // the end of the row.
        Spacer(modifier = Modifier.weight(1f, true))
        AppointmentsBadge(count)
    }
}

@Composable
private fun AppointmentsBadge(
    count: Int,
    modifier: Modifier = Modifier
) {
    // The background is applied before the padding, so the colored rounded shape also covers the
    // padded area around the number.
    Row(horizontalArrangement = Arrangement.End, modifier = modifier.background(ColorPalette.indigo, RoundedCornerShape(8.dp))
        .padding(horizontal = 12.dp, vertical = 6.dp)) {
        // SizeTransform without clipping lets the sliding numbers draw past the badge edges while
        // its width changes, for example from 9 to 10. CenterEnd keeps the digits anchored to the
        // right.
        AnimatedContent(
            targetState = count,
            transitionSpec = {
                // A decreasing count slides in from the left, an increasing one from the right
                (if (initialState > targetState) {
                    (slideInHorizontally { -it } + fadeIn()) togetherWith (slideOutHorizontally { it } + fadeOut())
                } else {
                    (slideInHorizontally { it } + fadeIn()) togetherWith (slideOutHorizontally { -it } + fadeOut())
                }) using SizeTransform(clip = false)
            },
            contentAlignment = Alignment.CenterEnd
        ) { targetCount ->
            Text(
                text = targetCount.toString(),
                color = ColorPalette.white,
                style = AppTypography.current.title003.copy(fontWeight = FontWeight.W700, lineHeight = 20.sp)
            )
        }
    }
}
