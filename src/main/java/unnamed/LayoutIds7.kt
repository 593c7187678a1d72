/*
 * Ids of the layout resources that the code reads under these names: each field is the id of the layout of the
 * matching name.
 */
package unnamed

object LayoutIds7 {
    const val d = R.layout.d
}
