/*
 * Ids of the drawable resources that the code reads under these names: each field is the id of the drawable of the
 * matching name.
 */
package unnamed

object DrawableIds3 {
    const val d = R.drawable.d
}
