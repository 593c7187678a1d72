package jp.garrator.android.pairs.prompt.ui.mypage

/** インデックスからアイテムの contentType を返す */
class GridItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(items[index]) }
