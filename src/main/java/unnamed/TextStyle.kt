/*
 * The style of a text item in an adviser message: hidden, one of the known styles (title, body,
 * description), or a style key that this version does not know.
 */
package unnamed

sealed class TextStyle {
    object Hidden : TextStyle()

    sealed class Known : TextStyle() {
        object Title : Known()

        object Body : Known()

        object Description : Known()
    }

    object Unknown : TextStyle()
}
