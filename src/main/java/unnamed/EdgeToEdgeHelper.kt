/*
 * Jetpack's window helper (system bars, edge-to-edge), under the name the screens call it by.
 */
package unnamed

typealias EdgeToEdgeHelper = androidx.core.view.WindowCompat
