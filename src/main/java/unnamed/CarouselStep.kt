/*
 * The document submission's three ways on (StepFactory's steps), as actions of selfie_verification_nav_graph: the
 * liveness check's instructions once the age proof is in, the finished age verification once the birthday is sent
 * for review by hand, and the document's camera again to retake the photo (which step is which: a guess from
 * NavigationEvent's order).
 */
package unnamed

import jp.garrator.android.pairs.R

object CarouselStep {
    val FIRST: Int = R.id.action_documentSubmitFragment_to_livenessReadyFragment
    val SECOND: Int = R.id.action_documentSubmitFragment_to_ageVerificationCompleteFragment
    val THIRD: Int = R.id.action_documentSubmitFragment_to_livenessCameraFragment
}
