/*
 * Turns a list position into a content type by passing the item at that position to contentType.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

/**
 * ギフト一覧の items の contentType。位置のアイテムを [contentType] に渡して得る。
 */
class GiftStoreCategoryItemsDefault3(
    private val contentType: (key: Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(key: Int) = contentType(items[key])
}
