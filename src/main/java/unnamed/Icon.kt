/*
 * Resource or text icons; the random id stays outside data-class equality.
 */
package unnamed

import java.util.UUID

sealed class Icon(
    val id: Long = UUID.randomUUID().mostSignificantBits
) {
    data class WithResId(
        val resId: Int
    ) : Icon()

    data class WithText(
        val text: String
    ) : Icon()
}
