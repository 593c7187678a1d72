/*
 * Draws one gift row inside a category's lazy list: the gift at the index is shown with
 * GiftStoreItem along with the category's ID. The click handler is a GiftClickAction kept in the
 * composer's remembered slot, and it is rebuilt only when onClickGift or the gift instance
 * changes. Like the category rows, it skips drawing when the scope and index flags both report no
 * change.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import unnamed.FourArgFunction
import unnamed.GiftSelection
import unnamed.LazyItemScope

/**
 * カテゴリ内のギフト一覧の items の各行。位置のギフトを GiftStoreItem で表示する。
 *
 * クリック処理は [onClickGift] とギフトが変わった時だけ作り直して remember する。
 */
class GiftStoreCategoryItemsDefault4(
    private val items: List<Any?>,
    private val category: GroupTalkStoreGiftCategory,
    private val onClickGift: (GiftSelection) -> Unit,
) : FourArgFunction<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Uses the same flag scheme as the category rows: 4 or 2 for the item and 32 or 16 for the
        // index, filled in only when the caller left those bits zero.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(item)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val gift = items[index] as GroupTalkStoreGift
            composer.startReplaceGroup(-1145330867)
            val categoryId = category.categoryId
            composer.startReplaceGroup(-1006774674)
            // Non-short-circuit or is used so that both comparisons always run, which keeps each
            // value the composer stores for comparison current.
            val invalid = composer.changed(onClickGift) or composer.changedInstance(gift)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks the first pass, when nothing has been stored in this slot yet.
            if (invalid || remembered === Composer.Empty) {
                remembered = GiftClickAction(onClickGift, gift)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            GiftStoreItem(gift, categoryId, onClick, null, composer, 0, 8)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
