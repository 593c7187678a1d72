/*
 * Decodes a picked image into a bitmap, uploads it as an age-proof photo, and reports progress and
 * the result through one StateFlow. The private loading flag and trigger are combined with the
 * document type from the navigation arguments into a CameraUiState. The screen calls showLoading
 * before uploadPhoto and reacts to an Uploaded trigger. It then calls resetTrigger so the same
 * result is not handled a second time.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.Logger
import unnamed.PhotoDataSource
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope

class CameraViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val photoRepository: PhotoDataSource,
    private val contentResolver: ContentResolver,
) : BaseViewModel() {

    interface Factory : ViewModelFactory<CameraViewModel>

    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Starts as Idle and becomes Uploaded only after an upload succeeds.
     */
    private val trigger: MutableStateFlow<CameraTrigger> = MutableStateFlow(CameraTrigger.Idle())

    private val args = CameraFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Until combine first emits, collectors see isLoading true. WhileSubscribed(5000) stops the
     * upstream five seconds after the last collector leaves. On resubscription it restarts from
     * the current values of both flows.
     */
    val uiState: StateFlow<CameraUiState> = combine(
        isLoading,
        trigger,
    ) { isLoading, trigger ->
        CameraUiState(
            isLoading = isLoading,
            documentType = args.documentType,
            trigger = trigger,
        )
    }.stateIn(
        scope = getViewModelCoroutineScope(this),
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = CameraUiState(
            isLoading = true,
            documentType = args.documentType,
        ),
    )

    fun resetTrigger() {
        // Idle does not override equals, so each new instance differs from the previous value and
        // the StateFlow always emits.
        trigger.update { CameraTrigger.Idle() }
    }

    fun showLoading() {
        isLoading.update { true }
    }

    fun uploadPhoto(uri: Uri) {
        getViewModelCoroutineScope(this).launch {
            // If decoding throws, loading is cleared, the error is logged, and the coroutine
            // returns without uploading or changing the trigger.
            runCatching {
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }!!
            }.getOrElse {
                isLoading.update { false }
                Logger.d(it)
                return@launch
            }.let { bitmap ->
                photoRepository.postPhoto(
                    type = PhotoType.USER_AGE_PROOF,
                    photo = bitmap,
                )
            }.also {
                // Runs whether the upload succeeded or failed. A failed upload only clears loading
                // and leaves the trigger as it was.
                isLoading.update { false }
            }.onSuccess { photo ->
                trigger.update {
                    CameraTrigger.Uploaded(
                        imageUri = uri.toString(),
                        uploadImageUri = photo.id,
                    )
                }
            }
        }
    }
}
