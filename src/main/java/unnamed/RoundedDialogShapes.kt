/*
 * The corner-based shape that the app's buttons take (AppTheme.shapes.small and its copies with other corners).
 */
package unnamed

typealias RoundedDialogShapes = androidx.compose.foundation.shape.CornerBasedShape
