/*
 * The total count of likes from partners, shown when the like filter hides every one of them.
 */
package unnamed

data class LikeCount(val value: Int)
