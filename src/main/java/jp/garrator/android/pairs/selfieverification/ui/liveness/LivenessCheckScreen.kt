/*
 * Runs the camera face liveness check inside a Surface padded to the safe drawing area. While
 * camera permission is missing, it requests permission on its own, and a denial calls onCancel.
 * Once permission is granted, SessionState picks the content: a full-size loading indicator while
 * Initial, or the Amplify FaceLivenessDetector once the session is Ideal. The detector reports completion with
 * the session id through onSessionIdReceived and passes its errors straight to onError.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.amplifyframework.core.Action
import com.amplifyframework.ui.liveness.model.FaceLivenessDetectionException
import com.amplifyframework.ui.liveness.ui.FaceLivenessDetector
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LivenessCheckScreen(
    uiState: SessionState,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onSessionIdReceived: (LivenessSessionId) -> Unit = {},
    onError: (FaceLivenessDetectionException) -> Unit = {},
) {
    Surface(
        modifier = modifier
            .safeDrawingPadding(),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The callback runs when the system dialog answers, and a refusal leaves through
            // onCancel rather than showing an empty box.
            val cameraPermissionState = rememberPermissionState(
                android.Manifest.permission.CAMERA,
            ) { isGranted ->
                if (!isGranted) {
                    onCancel()
                }
            }

            if (cameraPermissionState.status.isGranted) {
                when (uiState) {
                    SessionState.Initial -> {
                        Loading(modifier = Modifier.fillMaxSize())
                    }

                    is SessionState.Ideal -> {
                        // disableStartView skips the detector's own start screen, so the check
                        // begins as soon as the session is Ready.
                        FaceLivenessDetector(
                            sessionId = uiState.sessionId.value,
                            region = uiState.region,
                            credentialsProvider = uiState.credentials,
                            disableStartView = true,
                            onComplete = Action {
                                // The Action callback gets no arguments, so the id comes from the
                                // same Ready state that opened the session.
                                onSessionIdReceived(uiState.sessionId)
                            },
                            onError = onError,
                        )
                    }
                }
            } else {
                // 権限が未許可の場合はカメラ権限をリクエストする
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so the request runs once when this branch is first composed
                    // and is not relaunched when a denial changes the status.
                    cameraPermissionState.launchPermissionRequest()
                }
            }
        }
    }
}
