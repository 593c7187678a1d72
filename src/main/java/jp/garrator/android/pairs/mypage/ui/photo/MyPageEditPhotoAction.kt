/*
 * Defines the actions that rewrite the upload part of the app state on the edit-photo screen. Each
 * action is a LocalTransformer that reads the upload state from the logged-in session, changes it
 * with one of that state's transition methods, and returns a new AppState through setUploadState.
 * Nothing is stored inside the actions apart from the Me or image list they carry. Most actions
 * act only when the current upload state is an UploadState.ImageState; RefreshMe and ToIdeal call
 * toIdealFromMe on any upload state.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.AppState
import unnamed.LocalTransformer
import unnamed.UploadState

/**
 * A sealed hierarchy, so a `when` over MyPageEditPhotoAction can cover every transition without an
 * else branch.
 */
sealed class MyPageEditPhotoAction : LocalTransformer<AppState, UploadState> {

    object ReloadPhotos : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            // A non-image upload state is returned as it is, so this action has no effect outside
            // the image flow; the same guard recurs in most actions below.
            if (upload !is UploadState.ImageState) return state
            return state.withState(upload.resetAdHocState())
        }
    }

    data class RefreshMe(val me: Me) : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            // There is no ImageState check here, so the current upload state is rebuilt from `me`
            // whatever its subtype.
            return state.withState(
                state.loggedInState.presentation.uploadState.toIdealFromMe(
                    me
                )
            )
        }
    }

    data class RegisterImage(val me: Me) : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            // Does the same as RefreshMe, but only when the upload state is already an ImageState.
            return state.withState(upload.toIdealFromMe(me))
        }
    }

    data class RegisterImageForPhotoRequest(val me: Me) : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            // Moves to the uploading state built from `me`, not to the ideal state that
            // RegisterImage produces.
            return state.withState(upload.toUploading(me))
        }
    }

    data class ToIdeal(val me: Me) : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            // Has the same body as RefreshMe and likewise skips the ImageState check.
            return state.withState(
                state.loggedInState.presentation.uploadState.toIdealFromMe(me)
            )
        }
    }

    data object ToLoading : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            return state.withState(upload.toLoading())
        }
    }

    data class ToLoadingWithImages(val images: List<ImageType>) : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            // The given images are passed into the loading state rather than only switching a
            // flag, as ToLoading does.
            return state.withState(upload.toLoadingWithImages(images))
        }
    }

    data object ToError : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            return state.withState(upload.toError())
        }
    }

    data object RegisterImageDone : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            return state.withState(upload.toCompleted())
        }
    }

    data object DeleteImageDone : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            // After a delete, the state goes to waiting rather than completed, which is where
            // RegisterImageDone sends it.
            return state.withState(upload.toWaiting())
        }
    }

    data class SwapImage(val images: List<ImageType>) : MyPageEditPhotoAction() {
        override fun transform(state: AppState): AppState {
            val upload = state.loggedInState.presentation.uploadState
            if (upload !is UploadState.ImageState) return state
            // Uses the caller's list as given through toIdeal; `me` is not read.
            return state.withState(upload.toIdeal(images))
        }
    }
}
