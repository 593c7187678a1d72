/*
 * Renders one ongoing room as a card inside a lazy carousel, given the item scope and an index. It
 * reads the room at that index from the captured list and passes its elements, its title and the
 * Ongoing type to the room card. It also passes a click handler that reports the room's ID through
 * onClick. The handler is remembered and rebuilt only when onClick or the room instance changes.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.GroupTalkRoomCards
import unnamed.GroupTalkRoomSummary
import unnamed.ImmutableCollections
import unnamed.RoomElement

public class OngoingCarouselItemContent(
    private val items: List<GroupTalkRoomSummary.Ongoing>,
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
        // With scope and index both unchanged, the checks above set 2 and 16. Add bit 128 from the
        // caller with bit 1 clear, and dirty masked by 0x93 gives 146, so the item is skipped.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // Throws if index falls outside items, so this list must match the item count given to
            // the lazy list.
            val item = items[index]
            // Every startReplaceGroup here must be matched by an endReplaceGroup in the same
            // order, or the composer's group structure breaks.
            composer.startReplaceGroup(618921586)
            val elements = ImmutableCollections.toImmutableList(item.elements)
            val title = item.title
            val type = GroupTalkRoom.Type.Ongoing
            composer.startReplaceGroup(712708405)
            // changedInstance compares the room by identity, so a new Ongoing object for the same
            // room still rebuilds the handler.
            val invalid = composer.changed(onClick) or composer.changedInstance(item)
            var onItemClick = composer.rememberedValue()
            if (invalid || onItemClick === Composer.Empty) {
                onItemClick = RoomClickAction(onClick, item)
                composer.updateRememberedValue(onItemClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickAction = onItemClick as () -> Unit
            composer.endReplaceGroup()
            GroupTalkRoomCards.roomCard(elements, title, type, null, clickAction, composer, RoomElement.STABLE or 0x180, 8)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
