package jp.garrator.android.pairs.prompt.ui.mypage

/** インデックスからアイテムの key を返す */
class GridItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any { override fun invoke(index: Int): Any = key(items[index]) }
