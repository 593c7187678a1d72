/*
 * The API stand-in's IC chip (My Number card) verification (part of ApiStandIn's state): GET identification/mycard/start
 * issues a fresh random nonce (SHA256); POST identification/mycard/verify takes the card's scan. The card counts as
 * valid when the scan answers the nonce issued last and the card's authentication key (the verification public key,
 * a DER SubjectPublicKeyInfo in the card's TLV) verifies the authentication signature over it (SHA256withRSA); the
 * owner matches when the card's personal info holds the signed-in user's birthday. A valid card verifies the age proof,
 * a matched owner the identity proof; the answer gives both statuses (1 verified, 3 not verified).
 */
package standin.api

import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class MyCardRequests {
    /** The nonce issued last, Base64; null before the first start. */
    var nonce: String? = null
        private set

    fun endpoint(method: String, path: String, body: String, state: ApiStandIn.State): JsonElement? = when ("$method $path") {
        "GET identification/mycard/start" -> {
            nonce = Base64.getEncoder().encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })
            buildJsonObject {
                put("nonce", nonce)
                put("hash_algorithm", "SHA256")
            }
        }
        "POST identification/mycard/verify" -> {
            val scan = Json.parseToJsonElement(body).jsonObject.mapValues { it.value.jsonPrimitive.content }
            val decode = { name: String -> Base64.getDecoder().decode(scan[name].orEmpty()) }
            val valid = scan["nonce"] == nonce && runCatching {
                val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(tlvValue(decode("verification_public_key"))))
                Signature.getInstance("SHA256withRSA").run {
                    initVerify(key)
                    update(decode("nonce"))
                    verify(decode("authentication_signature"))
                }
            }.getOrDefault(false)
            val owner = valid && String(decode("personal_info_content")).contains(state.user!!.birthday)
            if (valid) state.ageProofStatus = 1
            if (owner) state.identityProofStatus = 1
            buildJsonObject {
                put("age_proof_status", if (valid) 1 else 3)
                put("identity_proof_status", if (owner) 1 else 3)
            }
        }
        else -> null
    }

    /** The value of a card file's first TLV (tag, 0x82 and a two-byte length). */
    private fun tlvValue(file: ByteArray): ByteArray {
        val length = ((file[2].toInt() and 0xFF) shl 8) or (file[3].toInt() and 0xFF)
        return file.copyOfRange(4, 4 + length)
    }
}
