/*
 * Identity-proof progress: either the first step or a recorded step, which holds a verified flag
 * and an optional record time.
 */
package unnamed

import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime

sealed class IdentityProofStep {

    data object StepOne : IdentityProofStep()

    class RecordedStep(
        val verified: Boolean,
        val recordTime: IdentityProofRecordTime? = null,
    ) : IdentityProofStep()
}
