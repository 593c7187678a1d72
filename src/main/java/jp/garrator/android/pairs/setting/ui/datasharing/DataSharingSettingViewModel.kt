/*
 * Keeps a data-analysis opt-in switch in sync with a user setting repository. A loading flag and a
 * checked flag are combined into one UI state, which stays shared while collected and for five
 * seconds after the last collector leaves. At construction, the repository's stream feeds both
 * flags. Toggles change the checked flag at once, then write through the repository.
 */
package jp.garrator.android.pairs.setting.ui.datasharing

import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.DataSharingSettingUiState
import unnamed.getViewModelCoroutineScope

class DataSharingSettingViewModel(
    private val repository: UserSettingRepository,
) : BaseViewModel() {
    /**
     * Both flags start true, so the checked flag reads true until the repository first emits.
     */
    private val isLoading = MutableStateFlow(true)
    private val isChecked = MutableStateFlow(true)
    val uiState = isLoading.combine(isChecked) { isLoading, isChecked ->
        DataSharingSettingUiState(
            isLoading = isLoading,
            isEnabled = isChecked,
        )
    }.stateIn(
        scope = getViewModelCoroutineScope(this),
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = DataSharingSettingUiState(),
    )

    private var job: Job? = null

    init {
        getViewModelCoroutineScope(this).launch {
            // Every emission clears loading and overwrites the checked flag, so a later stored
            // value replaces an earlier local toggle.
            repository.observeDataAnalysisOptInConfirmed()
                .onStart { isLoading.value = true }
                .collectLatest { isChecked ->
                    this@DataSharingSettingViewModel.isLoading.value = false
                    this@DataSharingSettingViewModel.isChecked.value = isChecked
                }
        }
    }

    fun onToggle(isChecked: Boolean) {
        // Set before the write so the state shows the new value without waiting for the
        // repository.
        this.isChecked.value = isChecked

        // Only the latest toggle is persisted; a pending update is cancelled.
        job?.cancel()
        job = getViewModelCoroutineScope(this).launch {
            repository.updateDataAnalysisOptInConfirmed(isChecked)
        }
    }
}
