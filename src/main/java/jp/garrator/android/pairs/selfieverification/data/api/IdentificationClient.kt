/*
 * Wraps each identification endpoint of IdentificationApi in a suspend function that builds the
 * request object from plain parameters and runs the call inside runApiCatching, returning a
 * Result. Most responses are returned as they arrive. The document upload and the flow-status
 * query are instead mapped to app models. The two Unit-returning calls pass their response through
 * checkResponse. The class holds no state beyond the api and the error mapper.
 */
package jp.garrator.android.pairs.selfieverification.data.api

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.AgeProofRequest
import unnamed.AgeVerificationRecord
import unnamed.ExceptionMapper
import unnamed.IdentificationAgeProofRequest
import unnamed.IdentificationAgeProofResponse
import unnamed.IdentificationApi
import unnamed.IdentificationDocumentRequest
import unnamed.IdentificationFlowStatus
import unnamed.IdentificationLivenessEndRequest
import unnamed.IdentificationLivenessEndResponse
import unnamed.IdentificationLivenessStartRequest
import unnamed.IdentificationLivenessStartResponse
import unnamed.IdentificationValidateEndRequest
import unnamed.IdentificationValidateMatchRequest
import unnamed.IdentificationValidateMatchResponse

class IdentificationClient(private val api: IdentificationApi, private val errorHandler: ExceptionMapper) :
    ClientType {
    /**
     * The constructor's errorHandler is exposed here as the errorMapper that ClientType requires.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun postIdentificationDocument(
        flowType: Int,
        idType: Int,
        imageUri: String,
    ): Result<AgeVerificationRecord> {
        // The response is converted with toRequest() before returning, so callers get an
        // AgeVerificationRecord rather than the raw response.
        return runApiCatching { api.submitDocument(
            IdentificationDocumentRequest(
                flowType,
                idType,
                imageUri
            )
        ).toRequest() }
    }

    suspend fun postIdentificationFlowStatus(): Result<IdentificationFlowStatus> {
        // The response is mapped with toModel() into an IdentificationFlowStatus.
        return runApiCatching { api.getIdentificationFlowStatus().toModel() }
    }

    suspend fun postIdentificationLivenessEnd(
        recordTime: Long,
        sessionId: String,
    ): Result<IdentificationLivenessEndResponse> {
        // The liveness start, liveness end and validate-match calls all return the API response
        // unmapped.
        return runApiCatching { api.endLivenessCheck(
            IdentificationLivenessEndRequest(
                recordTime,
                sessionId
            )
        ) }
    }

    suspend fun postIdentificationLivenessStart(recordTime: Long): Result<IdentificationLivenessStartResponse> {
        return runApiCatching { api.startLiveness(IdentificationLivenessStartRequest(recordTime)) }
    }

    suspend fun postIdentificationValidateMatch(
        recordTime: Long,
        sessionId: String,
    ): Result<IdentificationValidateMatchResponse> {
        return runApiCatching { api.validateMatch(
            IdentificationValidateMatchRequest(
                recordTime,
                sessionId
            )
        ) }
    }


    suspend fun putAgeProofSubmit(recordTime: Long, birthday: String): Result<Unit> {
        // The response goes through checkResponse, and the Result carries only Unit, so success
        // holds no data.
        return runApiCatching { checkResponse(api.submitAgeProof(AgeProofRequest(recordTime, birthday))) }
    }

    suspend fun putIdentificationAgeProof(recordTime: Long, birthday: String): Result<IdentificationAgeProofResponse> {
        // This takes the same recordTime and birthday as putAgeProofSubmit but calls a different
        // endpoint and returns its response unmapped.
        return runApiCatching { api.submitIdentificationAgeProof(IdentificationAgeProofRequest(recordTime, birthday)) }
    }

    suspend fun putIdentificationValidateEnd(recordTime: Long, sessionId: String): Result<Unit> {
        return runApiCatching {
            checkResponse(
                api.endIdentificationValidation(
                    IdentificationValidateEndRequest(
                        recordTime,
                        sessionId
                    )
                )
            )
        }
    }
}
