/*
 * Launches collection of the view model's UI state in the view lifecycle scope. Collection runs
 * while the view is at least minActiveState, is cancelled below it, and restarts on return.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal inline fun Fragment.observeUiStateLifecycle(
    minActiveState: Lifecycle.State,
    fragment: GroupTalkSearchSettingFragment,
) = viewLifecycleOwner.lifecycleScope.launch {
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        fragment.collectUiState()
    }
}
