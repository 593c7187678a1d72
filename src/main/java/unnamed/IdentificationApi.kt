/*
 * Declares suspend endpoints for identification and age verification. They cover reading the flow
 * status, submitting age proof on two routes, submitting a document, liveness start and end calls,
 * a match validation, and ending validation. Some routes use ApiRoute and others use SubmitRoute.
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

    @ApiRoute("identification/document")
    suspend fun submitDocument(
        @JsonBody request: IdentificationDocumentRequest,
    ): IdentificationDocumentResponse

    /**
     * Liveness is started and ended by separate calls, each with its own request and response
     * types.
     */
    @ApiRoute("identification/liveness/start")
    suspend fun startLiveness(
        @JsonBody request: IdentificationLivenessStartRequest,
    ): IdentificationLivenessStartResponse

    @ApiRoute("identification/liveness/end")
    suspend fun endLivenessCheck(
        @JsonBody request: IdentificationLivenessEndRequest,
    ): IdentificationLivenessEndResponse

    @ApiRoute("identification/validate/match")
    suspend fun validateMatch(
        @JsonBody request: IdentificationValidateMatchRequest,
    ): IdentificationValidateMatchResponse
}
