/*
 * Renders text in which the first match of each link target is tinted with the palette's primary
 * color and tagged with a string annotation. splitByTargets cuts the text into plain and target
 * pieces, and the builder appends them in order. On a tap, the annotations under the tapped offset
 * are looked up once per target tag, and the item of each hit is passed to onLinkClick.
 */
package unnamed

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun TextWithLink(
    text: String,
    style: TextStyle,
    targets: ImmutableList<LinkTarget>,
    modifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit = {},
) {
    val annotatedString = buildAnnotatedString {
        // With no targets, the text is added without annotations, and taps never reach onLinkClick
        // because there is no tag to look up.
        if (targets.isEmpty()) {
            append(text)
            return@buildAnnotatedString
        }
        val splits = splitByTargets(text, targets)

        splits.forEach { annotated ->
            when (annotated) {
                is PlainText -> {
                    append(annotated.text)
                }

                is TargetText -> {
                    // The annotation is pushed before the styled text and popped after it, so its
                    // range covers exactly the target's characters.
                    pushStringAnnotation(
                        tag = annotated.tag,
                        annotation = annotated.annotation,
                    )
                    withStyle(
                        style = SpanStyle(
                            color = AppColors.palette.primary,
                        )
                    ) {
                        append(annotated.text)
                    }
                    pop()
                }
            }
        }
    }

    ClickableText(
        text = annotatedString,
        style = style,
        onClick = { offset ->
            targets.forEach { target ->
                annotatedString
                    .getStringAnnotations(
                        tag = target.tag,
                        start = offset,
                        end = offset,
                    )
                    .firstOrNull()
                    ?.let {
                        onLinkClick(it.item)
                        return@forEach
                    }
            }
        },
        modifier = modifier
    )
}

// Splits the text at the first occurrence of each target, in the order of the targets.
private fun splitByTargets(text: String, targets: List<LinkTarget>): List<AnnotatedText> {
    // remain shrinks after every match, so each target is searched only in the text after the
    // previous match. For example, with text "a X b Y c" and targets [Y, X], Y yields Plain("a X b
    // ") and Target(Y), leaving " c"; X is not found there and is skipped.
    var remain = text
    val annotatedTexts = mutableListOf<AnnotatedText>()
    for (target in targets) {
        if (!remain.contains(target.text)) {
            continue
        }
        // limit = 2 cuts only at the first occurrence, so any later occurrences stay in remain as
        // plain text.
        val texts = remain.split(target.text, limit = 2)
        annotatedTexts += PlainText(texts[0])
        annotatedTexts += TargetText(
            text = target.text,
            annotation = target.annotation,
            tag = target.tag,
        )
        if (texts.size > 1) {
            remain = texts[1]
        }
    }
    // The leftover tail is always appended, even when it is empty.
    annotatedTexts += PlainText(remain)
    return annotatedTexts.toList()
}
