/*
 * The API stand-in's age proofs (part of ApiStandIn's state): POST identification/document records a document photo
 * that the app uploaded as an age-proof photo (upload_photo, user_age_proof) under a new record time, with the
 * birthday that can be read on the document (documentBirthday: what the photographed document shows, "" when
 * nothing is readable) and whether it is ready to submit (a birthday was read); POST age_proof/submit takes a
 * record's birthday as the user's age proof, which is then under review; POST identification/age_proof does the same on the
 * way to identity verification and opens the identity proof record that the liveness check belongs to (its record time).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class AgeProofs {
    class Record(val time: Long, val imageUri: String, val birthday: String, var submittedBirthday: String? = null)

    /** The birthday printed on the documents that the user photographs; "" when it can't be read. */
    var documentBirthday = ""
    val records = mutableListOf<Record>()

    fun endpoint(method: String, path: String, body: String, state: ApiStandIn.State): JsonElement? {
        return when ("$method $path") {
            "POST identification/document" -> {
                val uri = Json.parseToJsonElement(body).jsonObject["image_uri"]?.jsonPrimitive?.content
                if (state.photos.none { it.uri == uri && it.imageType == "user_age_proof" }) {
                    throw ApiStandIn.HttpError(400, "no age proof photo $uri")
                }
                val record = Record(System.currentTimeMillis() + records.size, uri!!, documentBirthday)
                records += record
                buildJsonObject {
                    put("age_proof_record_time", record.time)
                    put("birthday", record.birthday)
                    put("submit_ready", record.birthday.isNotEmpty())
                }
            }
            "POST age_proof/submit" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val time = request["age_proof_record_time"]?.jsonPrimitive?.long
                val record = records.find { it.time == time } ?: throw ApiStandIn.HttpError(404, "no age proof record $time")
                record.submittedBirthday = request["birthday"]?.jsonPrimitive?.content
                state.ageProofStatus = 2
                JsonNull
            }
            "POST identification/age_proof" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val time = request["age_proof_record_time"]?.jsonPrimitive?.long
                val record = records.find { it.time == time } ?: throw ApiStandIn.HttpError(404, "no age proof record $time")
                record.submittedBirthday = request["birthday"]?.jsonPrimitive?.content
                state.ageProofStatus = 2
                state.identityProofRecordTime = System.currentTimeMillis()
                buildJsonObject { put("identity_proof_record_time", state.identityProofRecordTime) }
            }
            else -> null
        }
    }
}
