/*
 * Starts a face liveness session and turns its outcome into observable state for the screen.
 * startFaceLiveness asks the repository for a session, stores it in credentialsState, and uiState
 * maps that into a session with AWS credentials or Empty. Failures, either from starting the
 * session or reported later through onLivenessError, set a toast message and raise the loading
 * flag. The screen clears these with clearToast and finishLoading.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.ui.liveness.model.FaceLivenessDetectionException
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.LivenessStartSession
import unnamed.SessionCredentials
import unnamed.StringResources
import unnamed.getViewModelCoroutineScope

class LivenessCheckViewModel(
    private val selfieVerificationRepository: SelfieVerificationRepository,
    private val analyticsLogHandler: EventController,
) : BaseViewModel() {

    /**
     * Being a data class, two toasts with the same resource are equal, so setting an equal value
     * on a StateFlow emits nothing new. toString labels the value Toast rather than ToastMessage.
     */
    data class ToastMessage(val resource: TextResource) {
        override fun toString(): String = "Toast(resource=$resource)"
    }

    /**
     * スタートしたFACTセッションを保持する
     */
    private val credentialsState = MutableStateFlow<LivenessStartSession?>(null)

    /**
     * トーストメッセージ
     */
    private val toastState = MutableStateFlow<ToastMessage?>(null)

    /**
     * Set to true after a failed start and after any liveness error, including user cancellation.
     * Only finishLoading sets it back to false.
     */
    private val loading = MutableStateFlow(false)

    /**
     * FACT セッション情報
     */
    internal val uiState: StateFlow<SessionState> = credentialsState.map { state ->
        if (state != null) {

            // Built from the stored start result. The expiration is passed to AWSCredentials as
            // epoch seconds.
            SessionState.Ideal(
                sessionId = state.sessionId,
                region = state.region.value,
                credentials = SessionCredentials(
                    credentials = AWSCredentials.createAWSCredentials(
                        state.accessKeyId.value,
                        state.secretAccessKey.value,
                        state.sessionToken.value,
                        state.expiration.toEpochSecond(),
                    )
                )
            )
        } else {
            // Shown until a session is stored. Upstream collection stops 5000 ms after the last
            // subscriber leaves, and the last value is kept.
            SessionState.Initial
        }
    }.stateIn(
        scope = getViewModelCoroutineScope(),
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SessionState.Initial
    )

    /**
     * 撮影画面表示イベントを送る
     */
    private fun trackTakingPhotoScreen() {
        // Sent with isQuickReview = false, and only after a session has started successfully.
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.IdentityVerificationTakingPhotoScreen(isQuickReview = false)
        )
    }

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun getLoading(): MutableStateFlow<Boolean> = loading

    /**
     * フラグを false に戻す
     */
    fun finishLoading() {
        loading.update { false }
    }

    /**
     * トースト状態
     */
    fun getToastState(): MutableStateFlow<ToastMessage?> = toastState

    /**
     * トーストをクリアする
     */
    fun clearToast() {
        // Resetting to null lets an identical message be shown again later, since StateFlow skips
        // equal values.
        toastState.update { null }
    }

    /**
     * LIVENESSエラーがあったらトーストを表示する
     */
    fun onLivenessError(error: FaceLivenessDetectionException) {
        // Each listed exception type picks its own string. Any other subtype gets the general
        // error. A user cancellation leaves the current toast unchanged.
        when (error) {
            is FaceLivenessDetectionException.SessionNotFoundException -> toastState.update {
                ToastMessage(TextResource.create(StringResources.livenessSessionNotFound))
            }

            is FaceLivenessDetectionException.CameraPermissionDeniedException -> toastState.update {
                ToastMessage(
                    TextResource.create(StringResources.livenessCameraPermissionDenied)
                )
            }

            is FaceLivenessDetectionException.SessionTimedOutException -> toastState.update {
                ToastMessage(TextResource.create(StringResources.livenessSessionTimedOut))
            }

            is FaceLivenessDetectionException.AccessDeniedException -> toastState.update {
                ToastMessage(TextResource.create(StringResources.livenessAccessDenied))
            }

            is FaceLivenessDetectionException.UserCancelledException -> {
                // ユーザーによるキャンセルではトーストを出さない
            }

            else -> toastState.update {
                ToastMessage(
                    TextResource.create(StringResources.livenessGeneralError)
                )
            }
        }
        // Runs after every branch, including user cancellation.
        loading.update { true }
    }

    /**
     * 指定したレコードタイムでFACEライブネスのセッションを開始する
     */
    fun startFaceLiveness(recordTime: Long) {
        // Each call launches its own request in the view-model scope. If several calls succeed,
        // the last one to finish sets the credentials.
        getViewModelCoroutineScope().launch {
            selfieVerificationRepository.startFaceLiveness(recordTime).run {
                // isSuccess and isFailure are mutually exclusive, so exactly one of the two blocks
                // runs.
                if (isSuccess) {
                    val session = this.getOrThrow()
                    // Storing the session makes uiState emit a Session built from it.
                    credentialsState.update { session }
                    trackTakingPhotoScreen()
                }

                if (isFailure) {
                    getToastState().update {
                        ToastMessage(
                            TextResource.create(StringResources.livenessGeneralError)
                        )
                    }
                    // The failure path shows the same general toast and raises the same flag as
                    // onLivenessError's default case.
                    getLoading().update { true }
                }
            }
        }
    }
}
