/*
 * Holds composable lambdas as single shared instances so each call site reuses one object instead
 * of allocating a new lambda. Two of them render the onboarding community selection page with a
 * fixed state, error or loading, and no-op callbacks; two more wrap those pages in a Surface. The
 * rest are an empty body and content for an animated visibility scope.
 */
package unnamed

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.onboarding.ui.page.OnboardingCommunitySelectionPage
import jp.garrator.android.pairs.onboarding.ui.page.showCommunitySelectionOrder

object ComposableSingletons4 {
    val lambda1: @Composable () -> Unit = {
    }

    /**
     * When the community is null nothing is drawn; otherwise its selection order is shown.
     */
    val lambda2: @Composable AnimatedVisibilityScope.(Int?) -> Unit = { community ->
        if (community != null) {
            showCommunitySelectionOrder(community)
        }
    }

    /**
     * All callbacks are empty, so selecting a community, retrying or screen events have no effect
     * here.
     */
    val lambda3: @Composable () -> Unit = {
        val onboardingTabsUiState: TabsUiState =
            TabsUiState.ErrorState
        val onCommunitySelected: (Community) -> Unit = {

        }
        val onRetryButtonClicked: () -> Unit = {

        }
        val onScreenEvent: (EventAttributeScreen) -> Unit = {

        }
        OnboardingCommunitySelectionPage(
            onboardingTabsUiState,
            onCommunitySelected,
            onRetryButtonClicked,
            onScreenEvent,
        )
    }

    /**
     * Displays the error-state page from lambda3 inside a Surface.
     */
    val lambda4: @Composable () -> Unit = {
        Surface(content = lambda3)
    }

    val lambda5: @Composable () -> Unit = {
        val onboardingTabsUiState: TabsUiState =
            TabsUiState.LoadingState
        val onCommunitySelected: (Community) -> Unit = {

        }
        val onRetryButtonClicked: () -> Unit = {

        }
        val onScreenEvent: (EventAttributeScreen) -> Unit = {

        }
        OnboardingCommunitySelectionPage(
            onboardingTabsUiState,
            onCommunitySelected,
            onRetryButtonClicked,
            onScreenEvent,
        )
    }

    /**
     * Displays the loading-state page from lambda5 inside a Surface, mirroring lambda4.
     */
    val lambda6: @Composable () -> Unit = {
        Surface(content = lambda5)
    }
}
