/*
 * The like-filter repository under the name that the incoming tab's view model gives it.
 */
package unnamed

typealias LikeFilterRepository = LikeFilterRepositoryContract
