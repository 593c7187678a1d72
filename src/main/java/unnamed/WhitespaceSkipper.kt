/*
 * Skips whitespace while moving between text boundaries supplied by a TextNavigator, in either
 * direction. Each method steps boundary by boundary from the given index and returns the first
 * boundary whose adjacent character is not whitespace. It returns -1 when the navigator returns -1
 * or, in some methods, when the boundary sits at an end of the text where no character can be
 * tested.
 */
package unnamed

internal class WhitespaceSkipper(
    private val text: CharSequence,
    private val navigator: TextNavigator
) : TextCursor {

    override fun seekForwardNonSpace(index: Int): Int {
        var pos = index

        do {
            pos = navigator.nextBoundary(pos)

            if (pos == -1 || pos == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[pos]))

        return pos
    }

    override fun seekBackwardNonSpace(index: Int): Int {
        var pos = index

        do {
            pos = navigator.previousBoundary(pos)

            if (pos == -1) {
                return -1
            }
        } while (Character.isWhitespace(text[pos]))

        return pos
    }

    /**
     * The End variants test the character before the boundary, so they land just past a non-space
     * character.
     */
    override fun seekForwardNonSpaceEnd(index: Int): Int {
        var pos = index

        do {
            pos = navigator.nextBoundary(pos)

            if (pos == -1) {
                return -1
            }
        } while (Character.isWhitespace(text[pos - 1]))

        return pos
    }

    override fun seekBackwardNonSpaceEnd(index: Int): Int {
        var pos = index

        do {
            pos = navigator.previousBoundary(pos)

            if (pos == -1 || pos == 0) {
                return -1
            }
        } while (Character.isWhitespace(text[pos - 1]))

        return pos
    }
}
