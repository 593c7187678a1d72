/*
 * A link inside a text (TextWithLink): the part of the text that is the link, the annotation that
 * a tap on it reports, and the tag its annotation is kept under (the annotation itself unless
 * given). TextLinkItem is the same under the name the agreement page builds it by. AnnotatedText
 * is a piece of such a text: plain (PlainText) or a link (TargetText).
 */
package unnamed

data class LinkTarget(
    val text: String,
    val annotation: String,
    val tag: String = annotation,
)

typealias TextLinkItem = LinkTarget

sealed interface AnnotatedText {
    val text: String
}
