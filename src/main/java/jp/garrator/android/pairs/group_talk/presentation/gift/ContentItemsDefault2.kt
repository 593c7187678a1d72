/*
 * Turns a list position into a key by passing the item there to key; a position outside items
 * throws.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

/**
 * カテゴリ一覧の items のキー。位置のアイテムを [key] に渡して得る。
 */
class ContentItemsDefault2(
    private val key: (point: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(point: Int): Any = key(items[point])
}
