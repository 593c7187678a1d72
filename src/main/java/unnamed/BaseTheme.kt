/*
 * BaseTheme is the name some screens give the app's theme (its colors, typography and color scheme).
 */
package unnamed

typealias BaseTheme = AppTheme
