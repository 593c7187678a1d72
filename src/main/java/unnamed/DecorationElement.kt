/*
 * The modifier element that ModifierDecorator.decorate appends, holding whether decoration is on.
 */
package unnamed

import androidx.compose.ui.Modifier

class DecorationElement(val enabled: Boolean) : Modifier.Element
