/*
 * Tracks which of four video-call permissions are granted and closes the permission screen with a
 * result once every permission the caller required is granted. Initial state comes from
 * saved-state arguments. refreshPermissions and the per-permission result callbacks each apply an
 * Update transform to local state and then check it once. A denied result instead posts Dismiss
 * straight away. Status maps a boolean to a button label and enabled flag, and State decides which
 * permission rows are shown and whether the requirement is met.
 */
package jp.garrator.android.pairs.video_call.presentation

import android.app.Application
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppEffect
import unnamed.AppState
import unnamed.Logger5
import unnamed.LocalTransformer
import unnamed.PermissionChecker
import unnamed.ProfileMarker
import unnamed.ReducerStore
import unnamed.StringResources2
import unnamed.ViewModelFactory4

/**
 * Both saved-state keys must be present when the model is created, because the !! on each read
 * throws if either value is missing.
 */
class VideoCallPermissionViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, AppEffect>,
    private val savedStateHandle: SavedStateHandle
) : AndroidLocalStore<VideoCallPermissionViewModel.State, AppState, VideoCallPermissionViewModel.Effect>(
    application = application,
    initialState = State(
        ui = savedStateHandle["extraPermissionText"]!!,
        requiredPermissions = savedStateHandle["extraRequiredPermission"]!!
    ),
    globalStore = appStore,
    errorHandler = { Logger5.d(it) }
) {
    /** The activity and the generated factory call it create; ViewModelFactory4 names it create2. */
    interface VideoCallPermissionViewModelFactory :
        ViewModelFactory4<VideoCallPermissionViewModel> {
        fun create(handle: SavedStateHandle): VideoCallPermissionViewModel

        override fun create2(handle: SavedStateHandle): VideoCallPermissionViewModel = create(handle)
    }

    private val applicationContext get() = getApplication<Application>()

    fun onReadPhoneStateResult(result: Boolean) = handlePermissionResult(VideoCallPermissionType.ReadPhoneState, result)

    fun onCameraResult(result: Boolean) = handlePermissionResult(VideoCallPermissionType.Camera, result)

    fun onRecordAudioResult(result: Boolean) = handlePermissionResult(VideoCallPermissionType.RecordAudio, result)

    fun onBluetoothResult(result: Boolean) = handlePermissionResult(VideoCallPermissionType.Bluetooth, result)

    // Queries the system for all four permissions at once and overwrites every status field, so it
    // can pick up grants made outside this screen's own requests.
    fun refreshPermissions() {
        transitionTo(
            Action.Update(
                readPhoneState = Status.fromBoolean(PermissionChecker.hasPhoneStatePermission(applicationContext)),
                camera = Status.fromBoolean(PermissionChecker.hasCameraPermission(applicationContext)),
                recordAudio = Status.fromBoolean(PermissionChecker.hasRecordAudioPermission(applicationContext)),
                bluetooth = Status.fromBoolean(PermissionChecker.hasBluetoothConnectPermission(applicationContext))
            )
        )
        /**
         * Runs after the full update has been submitted, so an already satisfied requirement can
         * finish the screen without any further user action.
         */
        checkRequiredPermissionsGranted()
    }

    // Finishes with a result once every required permission has been granted.
    private fun checkRequiredPermissionsGranted() {
        viewModelScope.launch {
            // take(1) reads a single state value and then stops collecting, so each call checks
            // once rather than reacting to every later change. If the check fails, nothing is
            // posted and the screen stays open.
            state.take(1).collect { value ->
                if (value.areRequiredPermissionsGranted()) {
                    // The flag passed here is always true, since it is evaluated inside the branch
                    // that already found it true.
                    postNotify(Effect.FinishWithResult(value.areRequiredPermissionsGranted()))
                }
            }
        }
    }

    // Only a granted result is recorded. A false result, such as a camera denial, posts Dismiss
    // without setting NotGranted and without looking at the other permissions.
    private fun handlePermissionResult(permissionType: VideoCallPermissionType, result: Boolean) {
        if (result) {
            when (permissionType) {
                VideoCallPermissionType.ReadPhoneState -> transitionTo(Action.Update(readPhoneState = Status.fromBoolean(result)))
                VideoCallPermissionType.Camera -> transitionTo(Action.Update(camera = Status.fromBoolean(result)))
                VideoCallPermissionType.RecordAudio -> transitionTo(Action.Update(recordAudio = Status.fromBoolean(result)))
                VideoCallPermissionType.Bluetooth -> transitionTo(Action.Update(bluetooth = Status.fromBoolean(result)))
            }
            checkRequiredPermissionsGranted()
        } else {
            postNotify(Effect.Dismiss)
        }
    }

    // Granted disables the button so a permission already held is not requested again, while
    // NotGranted leaves it enabled.
    enum class Status(@StringRes val buttonLabel: Int, val isButtonEnabled: Boolean) {
        NotGranted(StringResources2.action_grant_permission, true),
        Granted(StringResources2.granted_permission_button, false);
        companion object {
            fun fromBoolean(value: Boolean) = if (value) Granted else NotGranted
        }

    }
    data class State(
        val ui: VideoCallPermissionUi,
        val requiredPermissions: List<VideoCallPermissionType>,
        val readPhoneState: Status = Status.NotGranted,
        val camera: Status = Status.NotGranted,
        val recordAudio: Status = Status.NotGranted,
        val bluetooth: Status = Status.NotGranted,
    ) : ProfileMarker {
        /**
         * all returns true for an empty list, so no required permissions counts as complete. With
         * required [Camera, RecordAudio], camera Granted and recordAudio NotGranted, the result is
         * false.
         */
        fun areRequiredPermissionsGranted(): Boolean {
            return requiredPermissions.all {
                when (it) {
                    VideoCallPermissionType.ReadPhoneState -> readPhoneState == Status.Granted
                    VideoCallPermissionType.Camera -> camera == Status.Granted
                    VideoCallPermissionType.RecordAudio -> recordAudio == Status.Granted
                    VideoCallPermissionType.Bluetooth -> bluetooth == Status.Granted
                }
            }
        }
        /**
         * Rows for permissions that were not required are hidden with GONE, so they take up no
         * layout space.
         */
        fun visibilityOf(requiredPermission: VideoCallPermissionType): Int {
            return if (requiredPermissions.contains(requiredPermission)) View.VISIBLE else View.GONE
        }
    }

    sealed class Action : LocalTransformer<State, State> {

        /**
         * A null field means the value is left unchanged, so Update(camera = Granted) changes only
         * camera. A field cannot be reset through this transform.
         */
        data class Update(
            val readPhoneState: Status? = null,
            val camera: Status? = null,
            val recordAudio: Status? = null,
            val bluetooth: Status? = null,
        ) : Action() {
            override fun transform(state: State) = state.copy(
                readPhoneState = readPhoneState ?: state.readPhoneState,
                camera = camera ?: state.camera,
                recordAudio = recordAudio ?: state.recordAudio,
                bluetooth = bluetooth ?: state.bluetooth
            )
        }

    }

    sealed class Effect() : Action2 {
        object Dismiss : Effect()
        /**
         * Carries whether the required permissions were all granted back to whoever handles the
         * effect.
         */
        data class FinishWithResult(val areRequiredPermissionsGranted: Boolean) : Effect()
    }
}
