/*
 * Supplies the composable lambdas used by the register-email screen: two slot bodies that draw
 * nothing, a primary button label, and preview bodies that each render RegisterEmailScreen with
 * one fixed UI state. Every preview builds its state with a forward InputTransition and isLoading
 * set to true. Only the state type and its field values differ between previews. The slot lambdas
 * take a RowScope receiver, so they can only be invoked inside a layout that supplies that
 * scope.
 */
package jp.garrator.android.pairs.email.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import unnamed.FailedUiState
import unnamed.InputUiState
import unnamed.OptInUiState
import unnamed.ProfileDetails
import unnamed.RegisterEmailScreen
import androidx.compose.foundation.layout.RowScope
import unnamed.StringResources3
import unnamed.currentLocale

/*
 * Composable lambdas of the register-email screen and its previews.
 */
object RegisterEmailScreenLambdas {

    /**
     * Empty body, so this slot renders nothing when the screen invokes it.
     */
    val topAppBarLambda: @Composable RowScope.() -> Unit = {
        // none
    }

    val titleLambda: @Composable RowScope.() -> Unit = {
        // none
    }

    /**
     * The button text is resolved from a string resource each time the slot composes, so it
     * follows the current resource configuration.
     */
    val primaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(StringResources3.stringResource(StringResources3.registerEmailLabelNextButton))
    }


    /**
     * Input state with an empty address flagged invalid.
     */
    val inputPreviewLambda: @Composable () -> Unit = {
        RegisterEmailScreen(
            InputUiState(
                transition = Transition2.InputTransition(
                    isBackward = false,
                ),
                isLoading = true,
                email = "",
                isValidEmail = false,
            )
        )
    }

    /**
     * Same input state as the previous preview, except that the address is filled in and flagged
     * valid.
     */
    val emailPreviewLambda: @Composable () -> Unit = {
        RegisterEmailScreen(
            InputUiState(
                transition = Transition2.InputTransition(
                    isBackward = false,
                ),
                isLoading = true,
                email = "user@mail.example",
                isValidEmail = true,
            )
        )
    }

    /**
     * Renders the PIN state with isError false; this state carries no email address.
     */
    val errorPreviewLambda: @Composable () -> Unit = {
        RegisterEmailScreen(
            PinCodeUiState(
                transition = Transition2.InputTransition(
                    isBackward = false,
                ),
                isLoading = true,
                isError = false,
            ),
        )
    }

    /**
     * Renders the failed state with an address, while its transition is still an InputTransition.
     */
    val emailFieldPreviewLambda: @Composable () -> Unit = {
        RegisterEmailScreen(
            FailedUiState(
                transition = Transition2.InputTransition(
                    isBackward = false,
                ),
                isLoading = true,
                email = "user@mail.example",
            ),
        )
    }

    /**
     * The region is computed from the current locale's language at composition time, so what this
     * preview shows depends on the device locale.
     */
    val regionPreviewLambda: @Composable () -> Unit = {
        RegisterEmailScreen(
            uiState = OptInUiState(
                transition = Transition2.InputTransition(
                    isBackward = false,
                ),
                isLoading = true,
                profileDetails = ProfileDetails(
                    region = Region.fromLanguage(currentLocale().language),
                    emailAddress = " user@mail.example",
                )
            )
        )
    }
}
