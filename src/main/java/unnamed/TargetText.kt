/*
 * Pairs an annotated text's string with its annotation value and tag, visible only in this file.
 */
package unnamed

internal data class TargetText(
    override val text: String,
    val annotation: String,
    val tag: String,
) : AnnotatedText
