/*
 * Ids of the animation resources that the code reads under these names: each field is the id of the animation of
 * the matching name.
 */
package unnamed

object ResIds {
    const val animation = R.anim.animation
    const val edge_bounce_left = R.anim.edge_bounce_left
    const val edge_bounce_right = R.anim.edge_bounce_right
}
