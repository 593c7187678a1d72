/*
 * Stand-in for Amplify UI Face Liveness (com.amplifyframework.ui.liveness), which no registry here serves.
 * No camera liveness check or AWS liveness service runs here: the detector reports at once that the
 * check is unavailable, through onError.
 */
package com.amplifyframework.ui.liveness.model

open class FaceLivenessDetectionException(message: String) : Exception(message) {
    class SessionNotFoundException(message: String) : FaceLivenessDetectionException(message)

    class CameraPermissionDeniedException(message: String) : FaceLivenessDetectionException(message)

    class SessionTimedOutException(message: String) : FaceLivenessDetectionException(message)

    class AccessDeniedException(message: String) : FaceLivenessDetectionException(message)

    class UserCancelledException(message: String) : FaceLivenessDetectionException(message)
}
