/*
 * Holds the state of the document camera screen and turns a captured image into an uploaded
 * age-proof photo. Four private MutableStateFlows are combined into one CameraUiState StateFlow,
 * which the screen reads through getUiState: the loading flag, the camera trigger, the step number
 * and the document type. onImageCaptured trims the image on newer Android versions, decodes it
 * into a bitmap and uploads it. On success the camera trigger becomes Uploaded, carrying the local
 * and server paths, and resetCameraState returns it to Initial. showLoading is the only call that
 * raises the loading flag; the upload path only clears it.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import android.app.Application
import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraTrigger
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraUiState
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.DocumentImageTrimmer
import unnamed.Es0
import unnamed.Logger
import unnamed.PhotoDataSource
import unnamed.viewModelCoroutineScope

class LivenessCameraViewModel(
    private val application: Application,
    private val photoRepository: PhotoDataSource,
    private val contentResolver: ContentResolver,
) : BaseViewModel() {

    private val isLoading = MutableStateFlow(false)
    private val cameraState = MutableStateFlow<CameraTrigger>(CameraTrigger.Idle())
    private val verificationStep = MutableStateFlow(1)
    private val documentType = MutableStateFlow<DocumentType?>(null)

    /**
     * The combined flow keeps running for 5000 ms after the last subscriber leaves, so short gaps
     * in collection do not restart it. Until the first combined value arrives, subscribers see
     * isLoading = true with every other field at its CameraUiState default.
     */
    private val uiState: StateFlow<CameraUiState> =
        combine(isLoading, verificationStep, cameraState, documentType.filterNotNull()) { isLoading, step, trigger, documentType ->
            CameraUiState(
                isLoading = isLoading,
                step = step,
                documentType = documentType,
                trigger = trigger,
            )
        }.stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = CameraUiState(
                isLoading = true,
            )
        )

    fun onImageCaptured(uri: Uri?, documentType: DocumentType) {
        // If the uri is null on Android 10 or lower, or trimming returns null, the elvis return
        // ends the coroutine: nothing is uploaded and the loading flag is left as it was.
        viewModelCoroutineScope.launch(Es0.b()) {
            // Up to Android 10 the captured image is uploaded without trimming
            val resultUri = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                uri
            } else {
                DocumentImageTrimmer.trimDocumentImage(application, uri, documentType)
            } ?: return@launch
            uploadPhoto(resultUri)
        }
    }

    /**
     * Decoding runs inside runCatching, so an unreadable uri is only logged after the loading flag
     * is cleared. An upload that fails also clears the flag but leaves the trigger unchanged, so
     * the screen gets no Uploaded event.
     */
    private suspend fun uploadPhoto(uri: Uri) {
        val result = runCatching {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }!!
        }
        if (result.isSuccess) {
            val image = result.getOrThrow()
            val response = photoRepository.postPhoto(
                type = PhotoType.USER_AGE_PROOF,
                photo = image,
            )
            isLoading.update { false }
            if (response.isSuccess) {
                val photo = response.getOrThrow()
                // The trigger pairs the uri that was decoded, as a string, with the image URL the
                // server returned.
                cameraState.update {
                    CameraTrigger.Uploaded(
                        imageUri = uri.toString(),
                        uploadImageUri = photo.id,
                    )
                }
            }
        } else {
            isLoading.update { false }
            Logger.d(result.exceptionOrNull())
        }
    }

    fun updateStep(canVerifyAge: Boolean) {
        // canVerifyAge = true selects step 1 and false selects step 2. The value is written from a
        // launched coroutine rather than applied before this call returns.
        val step = if (canVerifyAge) 1 else 2
        viewModelCoroutineScope.launch {
            verificationStep.update { step }
        }
    }

    fun resetCameraState() {
        cameraState.update { CameraTrigger.Idle() }
    }

    fun setDocumentType(documentType: DocumentType) {
        this.documentType.update { documentType }
    }

    fun showLoading() {
        this.isLoading.update { true }
    }

    /**
     * Only the combined read-only state is exposed, so the backing flows change only through the
     * methods of this class.
     */
    fun getUiState() = this.uiState
}
