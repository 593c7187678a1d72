/*
 * Ids of the colour resources that the comment counter reads under these names: each field is the id of the colour of
 * the matching name.
 */
package unnamed

object ColorResource {
    const val normal = R.color.normal
    const val overLimit = R.color.over_limit
}
