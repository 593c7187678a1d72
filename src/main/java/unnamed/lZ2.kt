/*
 * The action ids of the liveness top screen's directions (LivenessFragmentDirections): retry goes back to the liveness
 * check's instructions, exit leaves the selfie verification graph, r opens the result screen (a guess for the first
 * two: nothing calls them).
 */
package unnamed

import jp.garrator.android.pairs.R

object lZ2 {
    val p: Int = R.id.action_liveness_retry
    val q: Int = R.id.action_liveness_exit
    val r: Int = R.id.action_livenessTopFragment_to_livenessSuccessFragment
}
