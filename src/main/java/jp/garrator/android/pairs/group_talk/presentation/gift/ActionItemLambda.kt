/*
 * Draws the gift list's action button item and wires its press to onClick. Like the header item,
 * it skips when the composer is skipping and the flags report no change.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.LazyItemScope
import unnamed.ThreeArgFunction

/**
 * ギフト一覧のボタン item。押下時に [onClick] を呼ぶボタンを表示する。
 */
internal class ActionItemLambda(
    private val onClick: () -> Unit,
) : ThreeArgFunction<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The masked flags must equal 16 to skip: changed 16 skips, while 0 or 17 draws the
        // button.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1651547894, changed, -1,
                    "jp.garrator.android.pairs.group_talk.presentation.gift.Content.<anonymous>.<anonymous>.<anonymous> (GroupTalkGiftSelectBottomSheet.kt:156)",
                )
            }
            GiftStoreActionButton(onClick, null, composer, 0, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
