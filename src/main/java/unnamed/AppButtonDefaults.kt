/*
 * The name under which the app's buttons read their defaults (sizes, borders, colours): ButtonDefaults.
 */
package unnamed

typealias AppButtonDefaults = ButtonDefaults
