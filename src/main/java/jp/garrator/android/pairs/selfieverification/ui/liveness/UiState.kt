/*
 * Describes the states of a selfie verification screen: Initial before anything is known, and
 * Ideal carrying the document, attempt counts, record times, birthday, session id and flags.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import java.time.LocalDate
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId

sealed class UiState() {
    data object Initial : UiState()

    /**
     * Nullable fields allow this state while the document, record times, birthday or session id
     * are absent.
     */
    data class Ideal(
        val documentType: DocumentType?,
        val ageVerificationAttempts: Int,
        val livenessVerificationAttempts: Int,
        val isSelfieVerificationP3Target: Boolean,
        val isSelfieReady: Boolean,
        val requireAgeVerification: Boolean,
        val ageRecordTime: IdentityProofRecordTime?,
        val livenessRecordTime: IdentityProofRecordTime?,
        val birthday: LocalDate?,
        val sessionId: LivenessSessionId?,
        val isDropToAgeVerificationOnly: Boolean,
    ) : UiState()
}
