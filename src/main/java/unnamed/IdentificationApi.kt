/*
 * Declares suspend endpoints for identification and age verification. They cover reading the flow
 * status, submitting age proof on two routes, submitting a document, liveness start and end calls,
 * a match validation, and ending validation. The status is read with ApiRoute (GET); every route
 * with a body is sent with SubmitRoute (POST).
 * Each takes a JSON body where it has a request type.
 */
package unnamed

interface IdentificationApi {
    @ApiRoute("me/identification_flow_status")
    suspend fun getIdentificationFlowStatus(): IdentificationFlowStatusResponse

    /**
     * Returns only an ApiResponse wrapping Unit, unlike the typed response of the identification
     * age-proof route below.
     */
    @SubmitRoute("age_proof/submit")
    suspend fun submitAgeProof(@JsonBody request: AgeProofSubmitRequest): ApiResponse<Unit>

    @SubmitRoute("identification/age_proof")
    suspend fun submitIdentificationAgeProof(
        @JsonBody request: IdentificationAgeProofRequest,
    ): IdentificationAgeProofResponse

    @SubmitRoute("identification/validate/end")
    suspend fun endIdentificationValidation(
        @JsonBody request: IdentificationValidateEndRequest,
    ): ApiResponse<Unit>

    @SubmitRoute("identification/document")
    suspend fun submitDocument(
        @JsonBody request: IdentificationDocumentRequest,
    ): IdentificationDocumentResponse

    /**
     * Liveness is started and ended by separate calls, each with its own request and response
     * types.
     */
    @SubmitRoute("identification/liveness/start")
    suspend fun startLiveness(
        @JsonBody request: IdentificationLivenessStartRequest,
    ): IdentificationLivenessStartResponse

    @SubmitRoute("identification/liveness/end")
    suspend fun endLivenessCheck(
        @JsonBody request: IdentificationLivenessEndRequest,
    ): IdentificationLivenessEndResponse

    @SubmitRoute("identification/validate/match")
    suspend fun validateMatch(
        @JsonBody request: IdentificationValidateMatchRequest,
    ): IdentificationValidateMatchResponse
}
