/*
 * Stand-in for the device's front camera and the face liveness service behind Amplify's detector (AWS Rekognition),
 * which can't run here. The face in front of the camera is what the test gives (null: nobody there); each liveness
 * session that the detector ran keeps the face it captured, by session id, for the server (the API stand-in) to read;
 * a face that is not live (a photo held up, live = false) is kept among the spoofed sessions, whose check fails.
 */
package standin.liveness

import java.util.concurrent.ConcurrentHashMap

object FaceLivenessStandIn {
    @Volatile
    var face: String? = null

    /** Whether the face in front of the camera is a live person (false: a photo held up to it). */
    @Volatile
    var live: Boolean = true

    /** The face each finished session captured, by session id. */
    val capturedFaces: MutableMap<String, String> = ConcurrentHashMap()

    /** The sessions whose captured face was not live. */
    val spoofedSessions: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
