/*
 * Composes a header for the given kind and wires its click to send OnHeaderClick through onAction.
 * It never checks changed for skipping, so its body always runs. The header gets
 * horizontalContentPadding on both sides, 8 dp above and 16 dp below.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.GroupTalkHeaders
import unnamed.GroupTalkRoomListAction
import unnamed.HeaderKind
import unnamed.VisibilityScope

internal class HeaderItemContent(
    private val onAction: (GroupTalkRoomListAction) -> Unit,
) : Function4<VisibilityScope, HeaderKind, Composer, Int, Unit> {
    override fun invoke(scope: VisibilityScope, kind: HeaderKind, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1543299507,
                changed,
                -1,
                "jp.garrator.android.pairs.group_talk.presentation.room_list.headerItems.<anonymous>.<anonymous> (GroupTalkTop.kt:163)",
            )
        }
        composer.startReplaceGroup(339155254)
        val invalid = composer.changed(onAction)
        val action = onAction
        var onClick = composer.rememberedValue()
        // The click lambda is remembered and rebuilt only when onAction changes, so the header
        // keeps the same instance across recompositions.
        if (invalid || onClick === Composer.Empty) {
            onClick = { action(GroupTalkRoomListAction.OnHeaderClick) }
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val clickAction = onClick as () -> Unit
        composer.endReplaceGroup()
        val startPadding = horizontalContentPadding
        val endPadding = horizontalContentPadding
        GroupTalkHeaders.header(
            kind,
            clickAction,
            Modifier.padding(start = startPadding, top = 8.dp, end = endPadding, bottom = 16.dp),
            composer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
