/*
 * Ids of the string resources that the code reads under these names: each field is the id of the string of the
 * matching name.
 */
package jp.garrator.android.pairs.email.compose

object StringIds {
    const val errorMessage = R.string.error_message
    const val notice = R.string.notice
    const val resend = R.string.resend
    const val title = R.string.title
}
