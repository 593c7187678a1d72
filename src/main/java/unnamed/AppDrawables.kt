/*
 * Ids of the drawables that group talk's reaction picker reads: the lock drawn on a paid reaction
 * that the user can't use yet.
 */
package unnamed

object AppDrawables {
    val lock = R.drawable.lock
}
