/*
 * Supplies a key function that maps every item to null.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

object GridItemsDefaultKey : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = null }
