/*
 * SelectionButtonScope is the name that the selection-button label lambdas of this package
 * (EmailFailedPageSingletons) give the scope of a selection button's content: the app's selection
 * buttons (OutlinedSelectionButton, SecondarySelectionButton in ButtonsKt) take it as Compose's RowScope.
 */
package unnamed

typealias SelectionButtonScope = androidx.compose.foundation.layout.RowScope
