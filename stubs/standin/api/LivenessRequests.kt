/*
 * The API stand-in's face liveness check and face match (part of ApiStandIn's state). POST identification/liveness/start
 * opens a session for the identity proof record (fresh id and temporary credentials); POST identification/liveness/end
 * answers in progress until the liveness service (standin.liveness.FaceLivenessStandIn) holds the session's captured
 * face, then success (failure, result 2, when that face was not live); POST identification/validate/match compares that face with the face on the user's identity
 * document (documentFace); POST identification/validate/end, after a match, verifies the identity proof.
 */
package standin.api

import java.time.ZonedDateTime
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import standin.liveness.FaceLivenessStandIn

class LivenessRequests {
    /** The face on the identity document the user sent; null when none was sent. */
    var documentFace: String? = null

    /** The sessions opened, by id: the identity proof record time each belongs to. */
    private val sessions = mutableMapOf<String, Long>()
    private val matched = mutableSetOf<String>()

    fun endpoint(method: String, path: String, body: String, state: ApiStandIn.State): JsonElement? {
        if (method != "POST" || !path.startsWith("identification/")) return null
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrDefault(JsonObject(emptyMap()))
        val recordTime = request["identity_proof_record_time"]?.jsonPrimitive?.content?.toLong()
        val sessionId = request["session_id"]?.jsonPrimitive?.content
        return when (path) {
            "identification/liveness/start" -> {
                val id = UUID.randomUUID().toString()
                sessions[id] = recordTime ?: throw ApiStandIn.HttpError(400, "no identity_proof_record_time")
                buildJsonObject {
                    put("session_id", id)
                    put("aws_access_key_id", "AKIA" + UUID.randomUUID().toString().replace("-", "").take(16).uppercase())
                    put("aws_secret_access_key", UUID.randomUUID().toString())
                    put("aws_session_token", UUID.randomUUID().toString())
                    put("aws_expiration_date", ZonedDateTime.now().plusMinutes(15).toOffsetDateTime().toString())
                    put("aws_region", "ap-northeast-1")
                }
            }
            "identification/liveness/end" -> {
                session(sessionId, recordTime)
                val captured = FaceLivenessStandIn.capturedFaces[sessionId]
                buildJsonObject {
                    put("in_progress", captured == null)
                    put("result", if (captured == null) 0 else if (sessionId in FaceLivenessStandIn.spoofedSessions) 2 else 1)
                }
            }
            "identification/validate/match" -> {
                session(sessionId, recordTime)
                val captured = FaceLivenessStandIn.capturedFaces[sessionId] ?: throw ApiStandIn.HttpError(409, "the liveness check has not finished")
                val match = captured == documentFace
                if (match) matched += sessionId!!
                buildJsonObject { put("match", match) }
            }
            "identification/validate/end" -> {
                session(sessionId, recordTime)
                if (sessionId !in matched) throw ApiStandIn.HttpError(409, "the faces did not match")
                state.identityProofStatus = 1
                JsonObject(emptyMap())
            }
            else -> null
        }
    }

    private fun session(id: String?, recordTime: Long?) {
        val known = sessions[id] ?: throw ApiStandIn.HttpError(404, "no liveness session $id")
        if (known != recordTime) throw ApiStandIn.HttpError(400, "session $id belongs to another identity proof record")
    }
}
