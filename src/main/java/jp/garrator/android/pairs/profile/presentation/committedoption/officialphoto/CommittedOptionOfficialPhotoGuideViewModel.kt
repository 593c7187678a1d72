/*
 * Holds whether the camera-permission snackbar is visible, in Compose state so that the guide
 * screen recomposes when the fragment shows it or the screen dismisses it. The fragment builds it
 * through the nested Factory with its SavedStateHandle.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import unnamed.ViewModelFactory

class CommittedOptionOfficialPhotoGuideViewModel(
    private val savedState: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts hidden; only showSnackBar and dismissSnackBar change it, and only through
     * setSnackBarVisible.
     */
    private val _isSnackBarVisible = mutableStateOf(false)
    val isSnackBarVisible: Boolean
        get() = _isSnackBarVisible.value

    fun showSnackBar() = setSnackBarVisible(true)

    fun dismissSnackBar() = setSnackBarVisible(false)

    private fun setSnackBarVisible(visible: Boolean) {
        _isSnackBarVisible.value = visible
    }

    /**
     * The fragment passes the SavedStateHandle to this factory's create when the provider first
     * asks for the view model.
     */
    interface Factory : ViewModelFactory<CommittedOptionOfficialPhotoGuideViewModel>
}
