/*
 * Supplies a contentType that ignores its argument and always yields null.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

/**
 * ギフト一覧の items に渡す既定の contentType。常に null を返す。
 */
object GiftStoreCategoryItemsDefault1 : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
