/*
 * Ids of the string resources that the incoming tab reads under these names: each field is the id of the string of
 * the matching name.
 */
package unnamed

object LibS {
    const val firstSegmentTitle = R.string.first_segment_title
    const val secondSegmentTitle = R.string.second_segment_title
}
