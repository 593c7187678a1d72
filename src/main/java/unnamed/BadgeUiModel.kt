/*
 * Holds a badge's icon as an Int resource value.
 */
package unnamed

data class BadgeUiModel(
    val iconRes: Int
)
