/*
 * Declares Modifier extensions that children can call only inside this scope, used to size and
 * place themselves within a row or column parent.
 */
package unnamed

import androidx.compose.ui.Modifier

interface RowColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier

    fun Modifier.align(alignment: Alignments.Vertical): Modifier

    fun Modifier.alignBy(alignmentLine: AlignmentLine): Modifier

    fun Modifier.matchParentSize(): Modifier
}
