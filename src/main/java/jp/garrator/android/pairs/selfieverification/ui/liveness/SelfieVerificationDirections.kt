/*
 * Where selfie verification starts once the user's state is known (selfie_verification_nav_graph's
 * global actions, each clearing the graph's start): the liveness top screen for a user outside the
 * selfie verification P3 test, the liveness check's instructions when the selfie is ready, the
 * document's photo when a document type was chosen.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import jp.garrator.android.pairs.R

object SelfieVerificationDirections {
    val NOT_TARGET: Int = R.id.action_selfie_verification_not_target
    val SELFIE_READY: Int = R.id.action_selfie_verification_selfie_ready
    val DOCUMENT_SELECTED: Int = R.id.action_selfie_verification_document_selected
}
