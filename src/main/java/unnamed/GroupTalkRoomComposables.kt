/*
 * Draws a section header for a group talk room list: a title chosen by room type, next to a text
 * button that hands the same type back through onClickMore. Only the Ongoing, Waiting and
 * Scheduled types render anything.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.foundation.layout.padding as m
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

@Composable
fun GroupTalkSectionHeaderItem(
    onClickMore: (GroupTalkRoom.Type) -> Unit,
    type: GroupTalkRoom.Type,
    modifier: Modifier = Modifier
) {
    // Any other type returns before the Row is emitted, so the header is empty for that type.
    val sectionRes = when (type) {
        GroupTalkRoom.Type.Ongoing -> StringRes.group_talk_room_premium_title
        GroupTalkRoom.Type.Waiting -> StringRes.group_talk_room_waiting_title
        GroupTalkRoom.Type.Scheduled -> StringRes.group_talk_room_scheduled_title
        else -> return
    }
    // start, top and end padding; the bottom keeps its default
    Row(
        modifier = modifier.m(24.dp, 4.dp, 24.dp).h(),
        horizontalArrangement = Arrangement.e
    ) {
        // Title and button both align by their first baseline, which keeps the two texts on one
        // line even when their heights differ.
        Text(
            text = stringResource(sectionRes),
            modifier = Modifier.alignByBaseline(),
            style = AppTypography.current.sectionHeader
        )
        AppTextButton(
            onClick = { onClickMore(type) },
            modifier = Modifier.alignByBaseline(),
            contentPadding = AppButtonDefaults.contentPadding,
            colors = AppButtonDefaults.textColors(
                contentColor = ColorPalette()
            )
        ) {
            ButtonContent()
        }
    }
}
