/*
 * The action ids of the liveness screens' argument-free directions (LivenessActionDirections), R ids of
 * selfie_verification_nav_graph: to the liveness loading and error screens, from the liveness check's instructions
 * to the check itself or to the finished age verification, and from the loading screen to the error or result screen
 * (ActionLivenessLoadingFragmentDirections).
 */
package unnamed

import jp.garrator.android.pairs.R

object LivenessActionIds {
    val toLivenessLoading: Int = R.id.action_liveness_to_loading
    val toLivenessError: Int = R.id.action_liveness_to_error
    val toSelfieCheck: Int = R.id.action_livenessReadyFragment_to_livenessCheckFragment
    val toCompleteAgeVerification: Int = R.id.action_livenessReadyFragment_to_ageVerificationCompleteFragment
    val loadingToLivenessError: Int = R.id.action_livenessLoadingFragment_to_livenessErrorFragment
    val loadingToLivenessSuccess: Int = R.id.action_livenessLoadingFragment_to_livenessSuccessFragment
}
