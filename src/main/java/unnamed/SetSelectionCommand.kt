/*
 * Sets a selection clamped to the text, always passing the smaller bound first. With length 5,
 * start 7 and end 2 clamp to 5 and 2, giving setSelection(2, 5).
 */
package unnamed

public data class SetSelectionCommand(
    private val start: Int,
    private val end: Int
) : EditCommand {
    public override fun apply(editor: TextEditor) {
        val clampedStart = start.coerceIn(0, editor.textLength())
        val clampedEnd = end.coerceIn(0, editor.textLength())

        if (clampedStart < clampedEnd) {
            editor.setSelection(clampedStart, clampedEnd)
        } else {
            editor.setSelection(clampedEnd, clampedStart)
        }
    }
}
