/*
 * Ids of the string resources that the code reads under these names: each field is the id of the string of the
 * matching name.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

object StringIds {
    const val documentDescription = R.string.document_description
    const val documentSubmitTitle = R.string.document_submit_title
    const val retakeLimitDescription = R.string.retake_limit_description
}
