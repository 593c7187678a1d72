/*
 * Holds reusable composable lambdas for the committed-option photo screen: a themed snackbar, a
 * snackbar host that uses it, a preview that draws the screen in its Success state, and the text
 * content for two button slots.
 */
package unnamed

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.profile.presentation.committedoption.photo.UiState
import jp.garrator.android.pairs.profile.presentation.committedoption.photo.screens.CommittedOptionPhotoScreen

object CommittedOptionPhotoComposables {

    /**
     * Gives every snackbar shown through the host below the theme's medium shape.
     */
    private val snackbarLambda: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        Snackbar(
            snackbarData = snackbarData,
            shape = AppTheme.shapes.medium,
        )
    }
    /**
     * Passes snackbarLambda as the snackbar slot. Because it is declared above, it is initialized
     * before this property reads it.
     */
    private val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit =
        { snackbarHostState: SnackbarHostState ->
            SnackbarHost(hostState = snackbarHostState, snackbar = snackbarLambda)
        }

    /**
     * All callbacks do nothing and isTemporary is false, so only the static Success layout is
     * drawn.
     */
    private val photoScreenPreviewLambda: @Composable () -> Unit = {
        CommittedOptionPhotoScreen(
            state = UiState.Success(
                colors = DrawableRes.sample,
                onTheListState = onTheListState(),
                isTemporary = false,
            ),
            onBackClick = {},
            onButtonClick = {},
            onSnackbarShown = {},
            onBottomSheetHidden = {},
            scrollToAnchor = {},
        )
    }

    private val secondaryButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(StringResources(StringIds.photoSecondaryButtonText))
    }

    private val alternateSecondaryButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(StringResources(StringIds.photoAlternateButtonText))
    }
}
