/*
 * Renders one capacitated room as a standard room card inside a lazy carousel. It reads the room
 * at the given index and hands the whole item to the card. The click handler forwards the room's
 * ID to onClick. That handler is remembered and rebuilt only when onClick changes or a different
 * room instance sits at this slot.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.GroupTalkRoomSummary
import unnamed.StandardRoomCards

public class StandardCarouselItemContent(
    private val items: List<GroupTalkRoomSummary.Capacitated>,
    private val onClick: (GroupTalkRoom.ID) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Collect which inputs changed so the item can be skipped when nothing did.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // For example, unchanged scope (2) plus unchanged index (16) plus caller bit 128, with bit
        // 1 clear, masks to 146 and skips the item.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // Throws if index is out of range, so items must hold at least as many rooms as the
            // lazy list was told.
            val item = items[index]
            composer.startReplaceGroup(-1691348479)
            composer.startReplaceGroup(-1717126007)
            // The room is compared by identity, so an equal but newly built room still produces a
            // new handler.
            val invalid = composer.changed(onClick) or composer.changedInstance(item)
            var onItemClick = composer.rememberedValue()
            if (invalid || onItemClick === Composer.Empty) {
                onItemClick = StandardRoomClickAction(onClick, item)
                composer.updateRememberedValue(onItemClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickAction = onItemClick as () -> Unit
            composer.endReplaceGroup()
            StandardRoomCards.standardRoomCard(clickAction, item, null, composer, 0, 4)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
