/*
 * Wire key "box" maps to the Box bubble layout.
 */
package jp.garrator.android.pairs.adviser.data.remote

internal enum class BubbleLayoutType(val key: String) {
    Box("box")
}
