package unnamed

/**
 * [AnnotatedText] holding plain text.
 */
internal data class PlainText(val text: String) : AnnotatedText
