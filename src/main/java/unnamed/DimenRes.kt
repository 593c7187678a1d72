/*
 * Ids of the dimension resources that the code reads under these names: each field is the id of the dimen of the matching name.
 */
package unnamed

object DimenRes {
    const val dp120 = R.dimen.dp120
}
