/*
 * Adapts the identification client to the selfie verification flow. Each method forwards a record
 * id, a base64 image or a birthday to one client call. Where needed, it maps the successful value
 * to a domain type. It keeps no state besides the client, and failures pass through unchanged
 * because Result.map only transforms success.
 */
package jp.garrator.android.pairs.selfieverification.domain.repository

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.selfieverification.data.api.IdentificationClient
import jp.garrator.android.pairs.selfieverification.domain.model.IdentificationLivenessEnd
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.selfieverification.value.FlowType
import unnamed.AgeVerificationRecord
import unnamed.IdentificationFlowStatus
import unnamed.LivenessStartSession

class SelfieVerificationRepository(
    private val identificationClient: IdentificationClient,
) {

    // データ登録

    suspend fun startFaceLiveness(identityProofRecordId: Long): Result<LivenessStartSession> {
        return identificationClient.postIdentificationLivenessStart(identityProofRecordId)
            .map { it.toDomain() }
    }

    suspend fun createIdentificationDocument(
        flowType: FlowType,
        documentType: DocumentType,
        selfieImageBase64: String
    ): Result<AgeVerificationRecord> {
        // The enum-like arguments are sent as their wire values, flowType.value and
        // documentType.id. The client's record is returned without mapping.
        return identificationClient.postIdentificationDocument(
            flowType.value,
            documentType.id,
            selfieImageBase64
        )
    }

    suspend fun compareFaces(
        identityProofRecordId: Long,
        selfieImageBase64: String
    ): Result<Boolean> {
        // Only the match flag of the validation response is kept, so callers receive true or
        // false.
        return identificationClient.postIdentificationValidateMatch(
            identityProofRecordId,
            selfieImageBase64
        ).map { it.match }
    }

    suspend fun endFaceLiveness(identityProofRecordId: Long, userImageBase64: String): Result<IdentificationLivenessEnd> {
        return identificationClient.postIdentificationLivenessEnd(
            identityProofRecordId,
            userImageBase64
        ).map { it.toDomain() }
    }

    suspend fun updateStatus(identityProofRecordId: Long, base64Image: String): Result<Unit> {
        // The client's Unit result is returned directly, so a success carries no data.
        return identificationClient.putIdentificationValidateEnd(
            identityProofRecordId,
            base64Image
        )
    }

    suspend fun submitAgeProof(identityProofRecordId: Long, birthday: LocalDate): Result<Unit> {
        // ISO_LOCAL_DATE gives zero-padded year-month-day text joined by hyphens.
        val birthdayValue = birthday.format(DateTimeFormatter.ISO_LOCAL_DATE)
        return identificationClient.putAgeProofSubmit(
            identityProofRecordId,
            birthdayValue
        )
    }

    suspend fun submitIdentificationAgeProof(identityProofRecordId: Long, birthday: LocalDate): Result<IdentityProofRecordTime> {
        val birthdayValue = birthday.format(DateTimeFormatter.ISO_LOCAL_DATE)
        // The birthday uses the same format as submitAgeProof. Of the response, only the record
        // time is kept, as an IdentityProofRecordTime.
        return identificationClient.putIdentificationAgeProof(
            identityProofRecordId,
            birthdayValue
        ).map { it.getRecordTime() }
    }

    // データ取得

    suspend fun identificationFlowStatus(): Result<IdentificationFlowStatus> {
        // Takes no arguments and returns the client's flow status as it comes.
        return identificationClient.postIdentificationFlowStatus()
    }
}
