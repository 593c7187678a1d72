/*
 * Stand-in for Amplify UI Face Liveness (com.amplifyframework.ui.liveness), which no registry here serves.
 * No camera liveness check or AWS liveness service runs here: the detector reports at once that the
 * check is unavailable, through onError.
 */
package com.amplifyframework.ui.liveness.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AWSCredentialsProvider
import com.amplifyframework.core.Action
import com.amplifyframework.ui.liveness.model.FaceLivenessDetectionException

@Composable
fun FaceLivenessDetector(
    sessionId: String,
    region: String,
    credentialsProvider: AWSCredentialsProvider<AWSCredentials>? = null,
    disableStartView: Boolean = false,
    onComplete: Action,
    onError: (FaceLivenessDetectionException) -> Unit,
) {
    LaunchedEffect(sessionId) {
        onError(FaceLivenessDetectionException("The face liveness check is not available here"))
    }
}
