/*
 * Holds fixed composable lambdas for the onboarding edit-introduction popup: a close icon, a
 * padded text-field decoration, a title text and a full screen built from a hard-coded state.
 * Because each lambda is a property of an object, it is created once and every caller gets the
 * same instance. None of the lambdas reads outside state, and every callback inside them does
 * nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.onboarding.ui.popup.editintroduction.OnboardingEditIntroductionUiState
import jp.garrator.android.pairs.onboarding.ui.popup.editintroduction.ShowEditIntroductionContent

object EditIntroductionSingletons {
    /**
     * The icon has no content description. The 16dp horizontal padding is applied before the 24dp
     * size, so the icon takes 16 + 24 + 16 = 56dp of width.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(DrawableResources.ic_close),
            contentDescription = null,
            modifier = Modifier.Companion.padding(horizontal = 16.dp)
                .size(24.dp),
            tint = AppTheme.colors.textHighEmphasis,
        )
    }
    /**
     * Wraps the supplied inner text field in a Box with 16dp padding on every side.
     */
    val textFieldLambda: @Composable (@Composable () -> Unit, Boolean) -> Unit = { innerTextField, enabled ->
        Box(Modifier.Companion.padding(16.dp)) { innerTextField() }
    }
    /**
     * Shows the edit-introduction title string in the app's title typography style.
     */
    val textLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResources.onboarding_edit_introduction_title),
            style = AppTypography.styles.title,
        )
    }

    /**
     * Renders the content with a fixed state: submit disabled, no submit required, loading on, an
     * empty topic text, a two-line sample introduction, and a progress text formatted from a
     * resource with 555 as its argument. Every callback is a no-op, so tapping close, submit or
     * skip, or editing the text, changes nothing.
     */
    val screenLambda: @Composable () -> Unit = {
        ShowEditIntroductionContent(
            uiState = OnboardingEditIntroductionUiState(
                isSendSubmitEnabled = false,
                whatTalkAbout = TextResource.Factory.ofText(
                    text = ""
                ),
                introduction =
                    "こんにちは！\n\nよろしくお願いします！",
                isRequiringSubmit = false,
                progressText = TextResource.Factory.ofResourceWithFormat(
                    StringResources.onboarding_edit_introduction_progress,
                    555
                ),
                isLoading = true
            ),
            onClickClose = {
            },
            onSubmitClick = {
            },
            onSkipClick = {
            },
            onIntroductionUpdateRequest = {
            },
            onRequireSubmitChange = {

            },
            modifier = Modifier.Companion.fillMaxWidth()
        )
    }

}
