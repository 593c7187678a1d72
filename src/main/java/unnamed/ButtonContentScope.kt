/*
 * ButtonContentScope is the name that the button-label lambdas of this package (ViolationButtonComposables
 * and others) give the scope of a button's content: the app's buttons (PrimaryButton, SecondaryButton,
 * TextButton in ButtonsKt) take that content as Compose's RowScope.
 */
package unnamed

typealias ButtonContentScope = androidx.compose.foundation.layout.RowScope
