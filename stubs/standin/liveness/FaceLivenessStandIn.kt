/*
 * Stand-in for the device's front camera and the face liveness service behind Amplify's detector (AWS Rekognition),
 * which can't run here. The face in front of the camera is what the test gives (null: nobody there); each liveness
 * session that the detector ran keeps the face it captured, by session id, for the server (the API stand-in) to read.
 */
package standin.liveness

import java.util.concurrent.ConcurrentHashMap

object FaceLivenessStandIn {
    @Volatile
    var face: String? = null

    /** The face each finished session captured, by session id. */
    val capturedFaces: MutableMap<String, String> = ConcurrentHashMap()
}
