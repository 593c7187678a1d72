/*
 * Keeps two strings that both start empty, and clear resets both together.
 */
package unnamed

/** Holds two mutable text values that can be cleared together. */
class TextPairState {
    var primaryText: String = ""
    var secondaryText: String = ""

    fun clear() {
        primaryText = ""
        secondaryText = ""
    }
}
