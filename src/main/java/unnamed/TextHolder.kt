/*
 * Holds a string, and turns a null or absent text into an empty string.
 */
package unnamed

sealed class TextHolder(val text: String = "") {
    class NonNullText(text: String?) : TextHolder(text = text ?: "")
    class EmptyText : TextHolder()
}
