/*
 * Draws one row of a lazy category list. It reads the category at the given index from items and
 * shows it with GiftStoreCategory, passing both click callbacks through unchanged. The row is
 * skipped when the composer is skipping and the flags report that neither the scope nor the index
 * has changed.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import unnamed.FourArgFunction
import unnamed.GiftSelection
import unnamed.LazyItemScope

/**
 * カテゴリ一覧の items の各行。位置のカテゴリを GiftStoreCategory で表示する。
 */
class ContentItemsDefault4(
    private val items: List<Any?>,
    private val onClickGift: (GiftSelection) -> Unit,
    private val onClickRandomBoxProbability: () -> Unit,
) : FourArgFunction<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Bits 6 carry the item's state, and bits 0x30 carry the index's state. When the caller
        // left them zero, the composer is asked: 4 or 32 means changed, and 2 or 16 means same.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(item)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row skips only when the masked flags are exactly 146. For example, changed 0 with
        // both values unchanged gives dirty 18, which masks to 18, so the row is drawn.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // Throws if the entry at index is not a category.
            val category = items[index] as GroupTalkStoreGiftCategory
            composer.startReplaceGroup(-1424138347)
            GiftStoreCategory(category, onClickGift, onClickRandomBoxProbability, null, composer, 0, 8)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
