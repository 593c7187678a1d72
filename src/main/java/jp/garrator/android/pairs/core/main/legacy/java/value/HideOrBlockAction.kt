/*
 * Four branch states, plus two string constants whose text equals their own names.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/*
   非表示/ブロックによって分岐したい場合に使う
 */

enum class HideOrBlockAction {
    Hiding,
    Showing,
    Blocking,
    Nothing,
    ;

    companion object {
        const val ACTION = "ACTION"
        const val HIDING = "HIDING"
    }
}
