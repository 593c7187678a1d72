/*
 * The age verification navigation graphs: the whole flow (the activity's nav host starts it at the
 * description) and documentCapture, the same flow entered at the document's photo, which the
 * activity sets when selfie verification hands it a document type.
 */
package unnamed

import jp.garrator.android.pairs.R

object AgeVerificationNavGraph {
    val documentCapture: Int = R.navigation.age_verification_document_capture_nav_graph
}
