/*
 * The Material (2) theme's values (typography, colors, shapes) under the name that the screens read them by.
 */
package unnamed

typealias MaterialTheme2 = androidx.compose.material.MaterialTheme
