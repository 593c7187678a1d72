/*
 * Immutable checkbox model holding a label, unchecked and enabled by default.
 */
package unnamed

data class CheckboxWithLabelItem(
    @Suppress("MemberVisibilityCanBePrivate")
    val label: String,
    @Suppress("MemberVisibilityCanBePrivate")
    val checked: Boolean = false,
    @Suppress("MemberVisibilityCanBePrivate")
    val enabled: Boolean = true
)
