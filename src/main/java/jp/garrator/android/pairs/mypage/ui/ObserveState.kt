/*
 * Collects UI state twice in parallel, rendering every state and handling notifications, while the
 * view lifecycle is at least minActiveState.
 */
package jp.garrator.android.pairs.mypage.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Suspends until the view is destroyed, restarting both collections whenever the lifecycle
 * re-enters minActiveState.
 */
suspend fun MyPageFragment.observeState(
    minActiveState: Lifecycle.State,
    renderState: (MyPageViewModel.State) -> Unit,
) = viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
    launch { viewModel.uiState.collect(RenderStateCollector(renderState)) }
    launch {
        viewModel.uiState
            // Only the first pending notification of a loaded state is handled.
            .mapNotNull { (it as? MyPageViewModel.State.LoadedUiState)?.notifications?.firstOrNull() }
            .collect(NotificationCollector(this@observeState))
    }
}
