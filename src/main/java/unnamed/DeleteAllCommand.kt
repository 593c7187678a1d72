/*
 * An edit command that clears all of the editor's text by replacing the range from 0 to the
 * current length with an empty string. It holds no state, so every instance is equal to every
 * other and all share one hash.
 */
package unnamed

internal class DeleteAllCommand : EditCommand {

    override fun execute(editor: TextEditor) {
        editor.replace(
            deleteFrom = 0,
            deleteTo = editor.length(),
            inputText = ""
        )
    }

    override fun equals(other: Any?): Boolean = other is DeleteAllCommand

    override fun hashCode(): Int = DeleteAllCommand::class.hashCode()

    override fun toString(): String = "DeleteAllCommand()"
}
