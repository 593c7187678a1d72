/*
 * Maps each incoming segment to its pager page index; fromIndex returns null for unknown indexes.
 */
package jp.garrator.android.pairs.incoming.ui.model

internal enum class IncomingSegment(val index: Int) {
    Like(0),
    Visitor(1);

    companion object {
        fun fromIndex(index: Int): IncomingSegment? = IncomingSegment.entries.find { it.index == index }
    }
}
