/*
 * The texts of the single-status verification's confirmation screen: its note (body text in a given colour) and the
 * labels of its next and retake buttons.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

object TextComposables {
    @Composable
    fun Text(text: String, color: Color) = androidx.compose.material.Text(text = text, color = color, style = AppTheme.typography.body)

    /** The official photo confirmation's note under the photo. */
    @Composable
    fun description(text: String) = androidx.compose.material.Text(text = text, style = AppTheme.typography.caption)
}

@Composable
fun PrimaryButtonNextText() = Text(stringResource(Strings.nextButtonLabel))

@Composable
fun TextButtonRetakeText() = Text(stringResource(R.string.confirmation_retake_label))
