/*
 * Draws one chat text bubble from a message string. The text gets links, is colored by whether the
 * message is the user's own, is clipped to rounded corners and is capped in height. Tapping a link
 * opens it through the URI handler, and a long press passes isOwn to the caller. A disabled
 * message is dimmed and handles neither gesture.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.text.ClickableTextWithLongClick

/**
 * Mint selection handles with a 40%-alpha mint highlight, applied to text selected inside the
 * bubble.
 */
private val textSelectionColors = TextSelectionColors(
    handleColor = ColorPalette.mint,
    backgroundColor = ColorPalette.mint.copy(alpha = 0.4f)
)

@Composable
fun TextMessage(
    message: String,
    isOwn: Boolean,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
    onLongClick: (Boolean) -> Unit = {}
) {
    // Links are found again only when message changes, not on every recomposition.
    val rememberedAnnotatedString = remember(message) { LinkifyUtils.linkify(message) }
    // Own messages use ThemeColors and others use AltThemeColors; firstColor fills the background
    // and secondColor colors the text.
    val currentBackgroundColor =
        if (isOwn) ThemeColors.instance.firstColor else AltThemeColors.instance.firstColor

    val currentContentColor =
        if (isOwn) ThemeColors.instance.secondColor else AltThemeColors.instance.secondColor

    val urlUriHandler = LocalUriHandler.current
    CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
        val style = AppTypography.typography.bodyMedium.copy(color = currentContentColor, fontWeight = FontWeight.g())
        // Order matters here. Clipping before background keeps the fill inside the 20dp corners,
        // and putting padding last insets the text within the colored area rather than outside it.
        val clickableTextModifier = modifier
            .heightIn(max = 228.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(currentBackgroundColor)
            .then(if (isDisabled) Modifier.dimmed() else Modifier)
            .padding(horizontal = 16.dp, vertical = 10.dp)

        // Link taps and long presses are only handled while the message is enabled.
        ClickableTextWithLongClick(
            text = rememberedAnnotatedString,
            modifier = clickableTextModifier,
            style = style,
            onUrlClick = if (!isDisabled) {
                { offset ->
                    LinkifyUtils.onUrlAt(rememberedAnnotatedString, offset) { url ->
                        urlUriHandler.openUri(
                            url
                        )
                    }
                }
            } else {
                null
            },
            onLongClick = if (!isDisabled) { {
                onLongClick(
                    isOwn
                )
            }
            } else {
                null
            }
        )
    }
}
