/*
 * The options a like-flow step reads in next(): the same ApproachContainer that the other steps
 * take, under the name the like and look steps use.
 */
package unnamed

typealias LikeOptions = ApproachContainer
