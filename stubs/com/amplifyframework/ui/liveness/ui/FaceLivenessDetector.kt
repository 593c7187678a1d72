/*
 * Stand-in for Amplify UI Face Liveness (com.amplifyframework.ui.liveness), which no registry here serves.
 * No camera or AWS liveness service runs here: the detector takes the session's credentials from the provider, then
 * captures the face in front of the stand-in camera (standin.liveness.FaceLivenessStandIn) for the session and
 * completes; with no credentials it reports access denied, with no face that the check is not available.
 */
package com.amplifyframework.ui.liveness.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AWSCredentialsProvider
import com.amplifyframework.core.Action
import com.amplifyframework.ui.liveness.model.FaceLivenessDetectionException
import standin.liveness.FaceLivenessStandIn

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
        if (credentialsProvider == null) {
            onError(FaceLivenessDetectionException.AccessDeniedException("No credentials for the liveness session"))
            return@LaunchedEffect
        }
        credentialsProvider.fetchAWSCredentials(
            {
                val face = FaceLivenessStandIn.face
                if (face == null) {
                    onError(FaceLivenessDetectionException("The face liveness check is not available here"))
                } else {
                    FaceLivenessStandIn.capturedFaces[sessionId] = face
                    if (!FaceLivenessStandIn.live) FaceLivenessStandIn.spoofedSessions += sessionId
                    onComplete.call()
                }
            },
            { onError(FaceLivenessDetectionException.AccessDeniedException(it.message ?: "Access denied")) },
        )
    }
}
