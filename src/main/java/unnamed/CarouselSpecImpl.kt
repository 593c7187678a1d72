/*
 * The navigation directions that carry only an action id and no arguments: the callers build one
 * from an action id and hand it to NavController.navigate. Navigation's own ActionOnlyNavDirections.
 */
package unnamed

typealias CarouselSpecImpl = androidx.navigation.ActionOnlyNavDirections
