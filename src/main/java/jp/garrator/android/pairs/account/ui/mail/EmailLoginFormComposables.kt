/*
 * Holds ready-made composable lambdas that each render EmailLoginFormScreen with one fixed UI
 * state, plus an empty top-bar slot. Every state uses MailTransition.Input(isBackward = false) and
 * isLoading = true. The lambdas differ only in state type and data: an empty invalid input, a
 * filled valid input, a pin-code state and a failed state.
 */
package jp.garrator.android.pairs.account.ui.mail

import androidx.compose.runtime.Composable
import unnamed.EmailLoginFormScreen
import unnamed.PinCodeUiState
import androidx.compose.foundation.layout.RowScope

object EmailLoginFormComposables {
    /**
     * Renders nothing in the RowScope slot.
     */
    val topAppBarContent: @Composable RowScope.() -> Unit = { }

    val formDefaultContent: @Composable () -> Unit = {
        EmailLoginFormScreen(
            InputUiState(transition = MailTransition.Input(isBackward = false), isLoading = true, email = "", isEnabledButton = false),
        )
    }

    val formExampleContent: @Composable () -> Unit = {
        EmailLoginFormScreen(
            InputUiState(
                transition = MailTransition.Input(isBackward = false),
                isLoading = true,
                email = "user@mail.example",
                isEnabledButton = true,
            ),
        )
    }

    /**
     * Renders a PinCodeUiState with isError = false, so no email value is passed here.
     */
    val formDisabledContent: @Composable () -> Unit = {
        EmailLoginFormScreen(
            PinCodeUiState(
                transition = MailTransition.Input(isBackward = false),
                isLoading = true,
                isError = false,
            ),
        )
    }

    /**
     * Renders a FailedUiState that keeps the example email.
     */
    val formPrefilledContent: @Composable () -> Unit = {
        EmailLoginFormScreen(
            FailedUiState(
                transition = MailTransition.Input(isBackward = false),
                isLoading = true,
                email = "user@mail.example",
            ),
        )
    }
}
