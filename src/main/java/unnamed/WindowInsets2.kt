/*
 * Jetpack's window insets (system bars, cutout, keyboard), under the name the screens use.
 */
package unnamed

typealias WindowInsets2 = androidx.core.view.WindowInsetsCompat
