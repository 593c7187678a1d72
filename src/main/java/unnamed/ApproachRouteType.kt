/*
 * The route type of an approach flow is the LikeAction that started it: each ApproachAction step
 * carries it forward, reads its actionSource and searchGroupingSectionId, and EndFlow hands it back.
 */
package unnamed

typealias ApproachRouteType = LikeAction
