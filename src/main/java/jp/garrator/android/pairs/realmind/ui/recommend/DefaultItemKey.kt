/*
 * A key function that ignores its item and always returns null.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
