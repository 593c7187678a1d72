/*
 * Holds composable lambdas as fields of one object, so each use gets the same lambda instance.
 * snackbarHostLambda puts a SnackbarHost on the given state and passes snackbarDataLambda as its
 * snackbar slot, which draws each message with the theme's medium shape.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.committed_option.single_verification.presentation.screen.SingleVerificationGuideScreen

/**
 * Composable lambdas shared by the single verification guide screen and its preview.
 */
object ComposableSingletons3 {
    val snackbarDataLambda: @Composable (SnackbarData) -> Unit = { data ->
        Snackbar(data, shape = AppTheme.shapes.medium)
    }

    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = { state ->
        SnackbarHost(state, snackbar = snackbarDataLambda)
    }

    /**
     * The button label lambdas take a RowScope receiver, so they only fit row-scoped button
     * content slots.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.guide_text_button_label))
    }

    val primaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.guide_primary_button_label))
    }

    /**
     * Builds the screen from a fixed state and five empty callbacks, so any interaction here does
     * nothing.
     */
    val guideScreenLambda: @Composable () -> Unit = {
        SingleVerificationGuideScreen(
            SingleVerificationGuideUiState(true),
            false,
            {},
            {},
            {},
            {},
            {}
        )
    }
}
