package unnamed

/**
 * [AnnotatedText] holding plain text.
 */
internal data class PlainText(override val text: String) : AnnotatedText
