/*
 * ButtonScope is another name that button-label lambdas (ErrorRetryComposables, DropdownMenus and others) give the
 * scope of a button's content: the app's buttons (PrimaryButton, SecondaryButton, TextButton in ButtonsKt) take that
 * content as Compose's RowScope.
 */
package unnamed

typealias ButtonScope = androidx.compose.foundation.layout.RowScope
