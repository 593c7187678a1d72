/*
 * Turns a list position into a key by passing the item there to key; a position outside items
 * throws.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

/**
 * ギフト一覧の items のキー。位置のアイテムを [key] に渡して得る。
 */
class GiftStoreCategoryItemsDefault2(
    private val key: (index: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
