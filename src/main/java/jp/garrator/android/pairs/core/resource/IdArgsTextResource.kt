/*
 * Holds a string resource id plus format arguments, with equality based on the array contents.
 */
package jp.garrator.android.pairs.core.resource

import androidx.annotation.StringRes
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
internal data class IdArgsTextResource(
    @get:StringRes
    val id: Int,
    val formatArgs: @RawValue Array<out Any?>
) : TextResource, Serializable {
    // Compares the format arguments by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdArgsTextResource) return false
        if (id != other.id) return false
        // Element by element and shallow, so nested arrays inside the args still compare by
        // reference.
        return formatArgs.contentEquals(other.formatArgs)
    }

    /**
     * Kept consistent with equals. For example, id 5 with args whose content hash is 7 gives 5 ×
     * 31 + 7 = 162.
     */
    override fun hashCode(): Int = id * 31 + formatArgs.contentHashCode()
}
