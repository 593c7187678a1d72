package unnamed

import androidx.compose.runtime.Immutable

/**
 * Span of a grid item, kept as a single packed value.
 */
@Immutable
@JvmInline
public value class GridItemSpan(private val packedValue: Long) {

    /**
     * The number of lines in the current row/column.
     */
    public val currentLineSpan: Int get() = packedValue.toInt()
}
