/*
 * Renders one cell of a paged reaction grid, picking the reaction at index from items. The cell
 * wraps FavoriteReactionContent in a DragTarget that shares the dragTargetInfo slot and is
 * constrained by ParentConstraintSetterCopy. Only index 2 on page 0 handles changeBalloon: the
 * cell places the balloon when the tooltip flag is set, and calls B() on it otherwise.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import android.view.View
import androidx.compose.foundation.layout.E
import androidx.compose.foundation.layout.height as i
import androidx.compose.foundation.layout.y
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.skydoves.balloon.Balloon
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import unnamed.NullObject
import unnamed.SlotState
import unnamed.place

class ReactionPageItemsIndexedLambda(
    private val items: List<GroupTalkReaction>,
    private val dragTargetInfo: SlotState<GroupTalkReaction>,
    private val page: Int,
    private val shouldShowReactionChangeTooltip: Boolean,
    private val changeBalloon: Balloon?,
    private val canUsePaidReaction: Boolean,
    private val onClickReaction: (GroupTalkReaction) -> Unit,
) {

    @Composable
    fun invoke(itemScope: NullObject, index: Int) {
        // items[index] throws IndexOutOfBoundsException when index is not below items.size, so
        // callers must pass a valid index.
        val item = items[index]
        ConstraintLayout {
            val (reactionRef) = createRefs()
            // Every cell built from this instance gets the same dragTargetInfo, so all of them
            // write into one drag slot.
            DragTarget(dragTargetInfo, item, Modifier.E().constrainAs(reactionRef, ParentConstraintSetterCopy)) {
                FavoriteReactionContent(
                    data = item,
                    canUsePaidReaction = canUsePaidReaction,
                    onClickReaction = onClickReaction
                )
            }
            // The reaction-change tooltip is anchored to the third item of the first page.
            if (index == 2 && page == 0) {
                if (shouldShowReactionChangeTooltip) {
                    val context = LocalContext.current
                    // remember keeps one View across recompositions, so the balloon is placed
                    // against a stable anchorView instead of a new one each time.
                    val view = remember {
                        View(context)
                    }
                    // Nothing is placed when changeBalloon is null or k0() returns true.
                    if (changeBalloon != null && !changeBalloon.k0()) {
                        place(
                            reactionRef,
                            changeBalloon,
                            Modifier.y(64.dp).i(1.dp),
                            anchorView = view
                        )
                    }
                } else {
                    // This runs on every composition of that cell while the flag is off, and does
                    // nothing when changeBalloon is null.
                    changeBalloon?.B()
                }
            }
        }
    }
}
