/*
 * Keeps the state for registering a main photo and an official photo. Both URIs live in
 * SavedStateHandle and are combined with the user's sex from MeRepository into
 * RegisterPhotoUiState. The set and clear methods write those URIs, which recomputes uiState.
 * uploadPhotos needs both URIs: it enqueues two uploads as one unique work chain, adds a register
 * step after them, then emits an upload event. The navigation methods emit one-shot events
 * carrying the user's sex.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.AndroidViewModel as AndroidViewModelBase
import unnamed.MeRepository
import unnamed.PhotoRegisterStrings
import unnamed.BundleArgs as PhotoScreenDirection
import unnamed.StringIds
import unnamed.ViewModelFactory
import unnamed.WorkerDispatcher2 as WorkerDispatcher

class CommitMembershipPhotoRegisterViewModel(
    application: Application,
    meRepository: MeRepository,
    private val savedStateHandle: SavedStateHandle,
    private val workerDispatcher: WorkerDispatcher,
    private val workManager: WorkManager
) : AndroidViewModelBase(application) {

    private val mainTitle: String = application.getString(StringIds.mainTitle)
    private val identificationTitle: String = application.getString(StringIds.identificationTitle)

    /**
     * Stored in SavedStateHandle under "photoUri", so the picked URI survives process death; null
     * means no photo has been chosen.
     */
    private val photoUri = savedStateHandle.getLiveData<Uri?>("photoUri", null)

    private val officialPhotoUri = savedStateHandle.getLiveData<Uri?>("officialPhotoUri", null)

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val photoNavigation = MutableSharedFlow<PhotoScreenDirection>()
    val photoNavigationFlow = photoNavigation.asSharedFlow()

    private val photoInfoNavigation = MutableSharedFlow<Boolean>()
    val photoInfoNavigationFlow = photoInfoNavigation.asSharedFlow()

    private val uploadEvents = MutableSharedFlow<Unit>()
    val uploadEventsFlow = uploadEvents.asSharedFlow()

    /**
     * A cold flow, so each collection observes the repository again; the navigation methods take
     * only its first value.
     */
    private val isFemale = meRepository
        .observeMe()
        .map { it.isFemale }

    internal val uiState = combine(
        photoUri.asFlow(),
        officialPhotoUri.asFlow(),
        isFemale
    ) { photo: Uri?,
        officialPhoto: Uri?,
        isFemale: Boolean
        ->

        val mainSlot: PhotoSlot = when (photo) {
            // With no main photo, the empty slot shows placeholder text that depends on the user's
            // sex.
            null -> {
                PhotoSlot.Empty(
                    when (isFemale) {
                        true -> PhotoRegisterStrings.emptyPhotoFemale
                        false -> PhotoRegisterStrings.emptyPhotoMale
                    }
                )
            }

            else -> PhotoSlot.NotEmptyPhoto(photo)
        }

        val officialSlot: OfficialPhotoSlot = when (officialPhoto) {
            null -> OfficialPhotoSlot.Empty
            else -> OfficialPhotoSlot.NotEmpty(officialPhoto)
        }

        // Uploading needs both the main photo and the official photo.
        val enableUpload = mainSlot is PhotoSlot.NotEmptyPhoto &&
                officialSlot is OfficialPhotoSlot.NotEmpty

        // For example, with a main photo set and no official photo, the state is NotEmptyPhoto,
        // Empty, and the upload button disabled.
        RegisterPhotoUiState(
            photoSlot = mainSlot,
            officialPhotoSlot = officialSlot,
            isUploadButtonEnabled = enableUpload
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), RegisterPhotoUiState())

    fun setOfficialPhotoUri(imageUri: Uri) {
        officialPhotoUri.value = imageUri
    }

    fun setPhotoUri(imageUri: Uri) {
        photoUri.value = imageUri
    }

    fun clearOfficialPhotoUri() {
        officialPhotoUri.value = null
    }

    fun clearPhotoUri() {
        photoUri.value = null
    }

    /**
     * requireNotNull throws IllegalArgumentException if either URI is null, so callers should
     * invoke this only while uploadButtonEnabled is true.
     */
    fun uploadPhotos() = viewModelScope.launch {
        val workRequest =
            listOf(
                workerDispatcher.enqueueUploadPhoto(
                    requireNotNull(photoUri.value).toString(),
                    "USER_COMMITTED_OPTION_MAIN",
                    mainTitle,
                    identificationTitle
                ),
                workerDispatcher.enqueueUploadPhoto(
                    requireNotNull(officialPhotoUri.value).toString(),
                    "USER_COMMITTED_OPTION_IDENTIFICATION",
                    mainTitle,
                    identificationTitle
                )
            )

        // Under KEEP, a new chain is ignored while unfinished work with this name exists, so
        // repeated taps don't queue duplicates. The two uploads have no order between them, and
        // the register request runs only after both succeed.
        workManager
            .beginUniqueWork("UPLOAD_AND_REGISTER_COMMITTED_PHOTO_WORK_NAME",
                ExistingWorkPolicy.KEEP,
                workRequest
            )
            .then(workerDispatcher.enqueueRegisterCommitMembershipPhoto())
            .enqueue()

        // Emitted after enqueue() even when KEEP dropped the new chain.
        uploadEvents.emit(Unit)
    }

    fun navigateToPhoto() = viewModelScope.launch {
        // first() suspends until MeRepository emits, so the event can be delayed until the user
        // data is available.
        photoNavigation.emit(ToPhotoNavigation.create(isFemale.first()))
    }

    fun navigateToPhotoInfo() = viewModelScope.launch {
        photoInfoNavigation.emit(isFemale.first())
    }

    interface Factory : ViewModelFactory<CommitMembershipPhotoRegisterViewModel>
}
