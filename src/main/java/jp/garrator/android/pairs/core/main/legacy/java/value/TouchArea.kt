/*
 * Splits a view into left and right halves to tell which side a touch hit.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

enum class TouchArea {
    Left,
    Right,
    ;

    companion object {
        /**
         * 表示領域を左右に分けて、どちらの領域でタッチが合ったかを返す
         *
         * @param x タッチ位置x
         * @param y タッチ位置y(ここでは無視)
         * @param width 領域の幅
         * @param height 領域の高さ(ここでは無視)
         */
        fun areaFor(x: Float, y: Float, width: Int, height: Int): TouchArea {
            // width / 2 uses integer division, so for width 101 the split is at 50, and x of 50.0
            // gives Right.
            return if (x < (width / 2)) Left else Right
        }
    }
}
