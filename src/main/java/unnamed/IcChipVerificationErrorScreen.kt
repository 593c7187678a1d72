/*
 * Renders a verification error page and turns every user action into a callback that receives
 * state.contentState. The system back button and the top bar arrow both call onFirstEvent. The body's
 * primary button calls onSecondEvent and its secondary button calls onThirdEvent. Dismissing the
 * dialog calls onFourthEvent, while the dialog's own button calls onConfirm with no argument.
 * Every callback defaults to a function that does nothing, so callers pass only the ones they
 * need.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

@Composable
fun IcChipVerificationErrorScreen(
    modifier: Modifier = Modifier,
    state: ErrorScreenState = ErrorScreenState(),
    onFirstEvent: (ErrorContent) -> Unit = ::ignoreFirstEvent,
    onSecondEvent: (ErrorContent) -> Unit = ::ignoreSecondEvent,
    onThirdEvent: (ErrorContent) -> Unit = ::ignoreThirdEvent,
    onFourthEvent: (ErrorContent) -> Unit = ::ignoreFourthEvent,
    onConfirm: () -> Unit = ::noOpAction,
) {
    // System back behaves like the top bar's back button
    BackHandler(enabled = true) { invokeFirstCallback(onFirstEvent, state) }
    if (state.isRetryDialogVisible) {
        // Precondition: whenever isRetryDialogVisible is true, result must be a VerificationError; any other
        // type makes this cast throw ClassCastException.
        val result = state.dialogType as VerificationResult.VerificationError
        PairsDialogs.ConfirmDialog(
            title = result.title.asString(),
            message = result.description.asString(),
            titleStyle = AppTheme.typography.title,
            confirmButtonText = result.buttonText.asString(),
            buttonStyle = AppTheme.typography.label,
            onConfirm = onConfirm,
            onDismiss = { invokeSecondCallback(onFourthEvent, state) }
        )
    }
    // Scaffold's paddingValues are applied to the Surface, so the body starts below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(
                null,
                onBackClick = { invokeFirstCallback(onFirstEvent, state) },
                icon = ImageVector.vectorResource(IconResources.back)
            )
        },
        content = { paddingValues ->
            Surface(
                modifier = Modifier.padding(paddingValues).fillMaxWidth(),
                content = {
                    VerificationErrorContent(
                        state = state,
                        onPrimaryEvent = { onSecondEvent(it) },
                        onSecondaryEvent = onThirdEvent
                    ).RenderContent()
                }
            )
        }
    )
}

private fun ignoreFirstEvent(content: ErrorContent) = Unit

private fun ignoreSecondEvent(content: ErrorContent) = Unit

private fun ignoreThirdEvent(content: ErrorContent) = Unit

private fun ignoreFourthEvent(content: ErrorContent) = Unit

/**
 * Both invoke helpers read state.contentState when the event fires, so the callback gets the content of
 * the state this composition was given.
 */
private fun invokeFirstCallback(
    onEvent: (ErrorContent) -> Unit,
    state: ErrorScreenState
) = onEvent(state.contentState)

private fun invokeSecondCallback(
    onEvent: (ErrorContent) -> Unit,
    state: ErrorScreenState
) = onEvent(state.contentState)

private fun noOpAction() = Unit
