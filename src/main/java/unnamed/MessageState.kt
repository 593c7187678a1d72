/*
 * Models a message as either a label with its text, or as empty.
 */
package unnamed

public sealed class MessageState {
    /**
     * @property label ラベル
     * @property text テキスト
     */
    public data class Message(public val label: String, public val text: String) : MessageState()
    public object Empty : MessageState()
}
