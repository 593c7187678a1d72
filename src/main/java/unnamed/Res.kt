/*
 * Ids of the string resources that the Compose code reads as Res.string.<name>: each field is the
 * id of the string of the matching name.
 */
package unnamed

object Res {
    object string {
        const val open = R.string.open
    }
}
