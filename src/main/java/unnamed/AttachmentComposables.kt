/*
 * Holds ready-made composable lambdas that each draw one fixed piece of the attachment UI: a back
 * icon, a button label, a round delete-photo badge, a text-field decoration with a placeholder, a
 * tagged top bar, a comment input, a photo preview and a photo placeholder. They are plain values
 * in an object, so any caller can pass them wherever a composable slot is expected. Only
 * textInputLambda keeps its own state, and surfaceLambda reuses imageLambda.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object AttachmentComposables {
    /**
     * The tint reads LocalContentColor at draw time, so the icon takes the content color of
     * whatever surrounds it.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "back to community top",
            modifier = Modifier.size(20.dp),
            tint = LocalContentColor.current
        )
    }

    val primaryButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(text = stringResource(R.string.attachment_button_label))
    }

    /**
     * The 30dp white box is clipped before it is drawn, and the 18dp icon inside leaves a 6dp
     * margin on each side.
     */
    val deletePhotoLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.size(30.dp).clip(Xe3.g())
                .background(ColorPalette.white),
            contentAlignment = S8.a_5.e()
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_delete_photo),
                contentDescription = "delete photo",
                modifier = Modifier.size(18.dp),
                tint = ColorPalette.iconTint
            )
        }
    }

    /**
     * The placeholder is drawn only while the Boolean is true. innerTextField is drawn after it in
     * the same Box, so the typed text sits above the placeholder.
     */
    val textFieldLambda: @Composable (innerTextField: @Composable () -> Unit, showLabel: Boolean) -> Unit = { innerTextField, showText ->
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = S8.a_5.o()
        ) {
            if (showText) Text(
                text = stringResource(R.string.attachment_comment_placeholder),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.hint)
            )
            innerTextField()
        }
    }

    val tagLambda: @Composable () -> Unit = {
        attachmentTopBar(
            isFromPlace = true,
            tag = "マイタグ"
        )
    }

    /**
     * The text lives in remember, so it survives recomposition. restLength counts down from 24, so
     * typing 5 characters gives 19.
     */
    val textInputLambda: @Composable () -> Unit = {
        var text by remember { mutableStateOf("") }
        commentInput(
            modifier = Modifier.background(ColorPalette.white),
            text = text,
            restLength = 24 - text.length,
            onTextChange = { text = it }
        )
    }
    val imageLambda: @Composable () -> Unit = {
        photoPreview(url = "https://picsum.photos/seed/1/600")
    }
    /**
     * Passing imageLambda as the Surface content draws the same preview inside a Surface.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface (content = imageLambda)
    }
    val paddingLambda: @Composable () -> Unit = {
        photoPlaceHolderEntry(
            modifier = Modifier.background(ColorPalette.white)
                .padding(8.dp)
        )
    }
}
