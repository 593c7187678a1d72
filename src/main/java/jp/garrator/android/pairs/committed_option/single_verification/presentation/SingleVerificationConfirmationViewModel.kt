/*
 * Shows the photo chosen for identity verification and uploads it. The image URI comes from the
 * navigation arguments, is combined with an uploading flag into a screen state, and is also the
 * source that uploadPhoto decodes into a bitmap. uploadPhoto raises the flag, decodes, uploads
 * through the profile image API, lowers the flag, and emits a navigation event to the in-review
 * screen only when the upload succeeds.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.Logger
import unnamed.MutableEventFlow
import unnamed.ProfileImageApi
import unnamed.SharedFlowFactory
import unnamed.ViewModelFactory

/**
 * 画像確認画面のViewModel
 *
 */
class SingleVerificationConfirmationViewModel(
    private val savedState: SavedStateHandle,
    private val photoUseCase: ProfileImageApi,
    private val contentResolver: ContentResolver,
) : BaseViewModel() {

    /**
     * Read once from the SavedStateHandle; imageUri is both what the screen displays and what gets
     * uploaded.
     */
    private val args = SingleVerificationConfirmationFragmentArgs.fromSavedStateHandle(savedState)
    /**
     * True from the start of uploadPhoto until decoding fails or the upload returns; it drives
     * isUploading.
     */
    private val uploading = MutableStateFlow(false)
    /**
     * One-shot navigation events; the UI collects the read-only events view below.
     */
    private val mutableEvents: MutableEventFlow<NavDirections> = SharedFlowFactory.create()
    val events: SharedFlow<NavDirections> = mutableEvents.asSharedFlow()

    /**
     * The URI never changes, so each toggle of uploading re-emits the same Success(imageUri) with
     * a new isUploading. WhileSubscribed(5000) keeps the flow running for five seconds after the
     * last collector leaves, and the default state is shown until the first combined value
     * arrives.
     */
    val uiState: StateFlow<ConfirmationScreenUiState> = combine(
        flowOf(args.imageUri),
        uploading
    ) { imageUri, isUploading ->
        ConfirmationScreenUiState(
            photoSection = ImageResult.Success(imageUri),
            isLoading = isUploading
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ConfirmationScreenUiState()
    )

    /**
     * 本人確認のための写真をアップロードする
     *
     * @return Job
     */
    fun uploadPhoto(): Job = viewModelScope.launch {
        uploading.update { true }
        // A decode or open failure is logged, clears the flag and ends the job without emitting
        // any event.
        val bitmap = runCatching {
            contentResolver.openInputStream(
                Uri.parse(args.imageUri.toString())
            )?.use { BitmapFactory.decodeStream(it) }!!
        }.getOrElse { throwable ->
            Logger.d(throwable)
            uploading.update { false }
            return@launch
        }
        val result = photoUseCase.updateCoverFromBitmap(
            bitmap
        )
        // Cleared before the result is checked, so both success and failure end with isUploading
        // false.
        uploading.update { false }
        // Only success navigates; on failure the user stays on this screen.
        result.onSuccess {
            mutableEvents.emit(
                ConfirmationDirections.toInReview()
            )
        }
    }

    interface Factory : ViewModelFactory<SingleVerificationConfirmationViewModel>

}
