/*
 * Renders a verification error page and turns every user action into a callback that receives
 * state.content. The system back button and the top bar arrow both call onFirstEvent. The body's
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
import jp.garrator.android.pairs.core.ui.compose.v3.ConfirmDialogType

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
    if (state.showDialog) {
        // Precondition: whenever showDialog is true, result must be a VerificationError; any other
        // type makes this cast throw ClassCastException.
        val result = state.result as IcChipVerificationErrorDialogType.VerificationError
        ConfirmDialog(
            text = asString(result.title),
            description = asString(result.description),
            buttonText = asString(result.buttonText),
            type = ConfirmDialogType.Negative,
            onSelect = onConfirm,
            onDismissRequest = { invokeSecondCallback(onFourthEvent, state) }
        )
    }
    // Scaffold's paddingValues are applied to the Surface, so the body starts below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(
                null,
                onBackClick = { invokeFirstCallback(onFirstEvent, state) },
                icon = PremiumIconDefaults.painter(
                    icon = PremiumIconPainter.IcArrowLeft
                )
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
 * Both invoke helpers read state.content when the event fires, so the callback gets the content of
 * the state this composition was given.
 */
private fun invokeFirstCallback(
    onEvent: (ErrorContent) -> Unit,
    state: ErrorScreenState
) = onEvent(state.content)

private fun invokeSecondCallback(
    onEvent: (ErrorContent) -> Unit,
    state: ErrorScreenState
) = onEvent(state.content)

private fun noOpAction() = Unit
