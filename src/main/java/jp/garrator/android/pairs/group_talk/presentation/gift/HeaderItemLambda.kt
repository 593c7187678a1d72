/*
 * Draws the header item of the gift list from the loaded state's header, with 24 dp of horizontal
 * padding. It draws nothing when the composer is skipping and the flags say nothing changed.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import unnamed.DpUnits
import unnamed.LazyItemScope
import unnamed.ThreeArgFunction

/**
 * ギフト一覧のヘッダ item。左右 24 の余白を付けてヘッダを表示する。
 */
internal class HeaderItemLambda(
    private val loaded: GroupTalkGiftSelectUiState.Loaded,
) : ThreeArgFunction<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when bit 16 is set and bit 1 is clear. For example, changed 16 skips, while
        // 17 or 0 draws the header.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end are both guarded by the same check, so they stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -772474614, changed, -1,
                    "jp.garrator.android.pairs.group_talk.presentation.gift.Content.<anonymous>.<anonymous>.<anonymous> (GroupTalkGiftSelectBottomSheet.kt:129)",
                )
            }
            GiftStoreHeader(loaded.header, Modifier.padding(horizontal = DpUnits.dp(24)), composer, 48, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
