/*
 * What the freeze screen shows for the user's verification steps: its title, subtitle and whether
 * the verify button shows. from picks the behavior from the age proof (first step) and then the
 * identity verification review (second step); Initial is shown until the steps are loaded.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.presentation

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationReviewStatusType
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import unnamed.R

enum class FreezeBehavior(val title: Int, val subtitle: Int, val verifyButtonVisibility: Int) {
    Initial(R.string.freeze_title, R.string.freeze_subtitle, View.GONE),
    RequiredVerifyStep1(R.string.freeze_required_verify_step1_title, R.string.freeze_required_verify_step1_subtitle, View.VISIBLE),
    WaitingVerifyStep1(R.string.freeze_waiting_verify_step1_title, R.string.freeze_waiting_verify_step1_subtitle, View.GONE),
    RequiredVerifyStep2(R.string.freeze_required_verify_step2_title, R.string.freeze_required_verify_step2_subtitle, View.VISIBLE),
    WaitingVerifyStep2(R.string.freeze_waiting_verify_step2_title, R.string.freeze_waiting_verify_step2_subtitle, View.GONE),
    VerifyCompleted(R.string.freeze_verify_completed_title, R.string.freeze_verify_completed_subtitle, View.GONE);

    companion object {
        fun from(firstStepStatus: AgeProofStatus, secondStepStatus: IdentityVerificationReviewStatusType): FreezeBehavior =
            when (firstStepStatus) {
                AgeProofStatus.NotVerified -> RequiredVerifyStep1
                AgeProofStatus.Verifying -> WaitingVerifyStep1
                AgeProofStatus.Verified -> when (secondStepStatus) {
                    IdentityVerificationReviewStatusType.Yet,
                    IdentityVerificationReviewStatusType.Failed -> RequiredVerifyStep2
                    IdentityVerificationReviewStatusType.Created,
                    IdentityVerificationReviewStatusType.Reviewing -> WaitingVerifyStep2
                    IdentityVerificationReviewStatusType.Ok -> VerifyCompleted
                }
            }
    }
}
