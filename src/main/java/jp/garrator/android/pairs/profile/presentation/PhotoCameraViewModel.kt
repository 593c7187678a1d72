/*
 * Holds the shutter button's enabled flag, which starts as true, and exposes it as a StateFlow of
 * ButtonState for the activity to collect. disableShutter sets it to false, and nothing sets it
 * back.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import unnamed.ButtonState
import unnamed.ViewModelFactory

class PhotoCameraViewModel @AssistedInject constructor(
    @Assisted private val savedState: SavedStateHandle
) : ViewModel() {
    private val enabledState = MutableStateFlow(true)
    val uiState = enabledState
        .map { ButtonState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ButtonState())

    /**
     * シャッターボタンを無効化します。
     */
    fun disableShutter() {
        enabledState.update { _ -> false }
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<PhotoCameraViewModel>
}
