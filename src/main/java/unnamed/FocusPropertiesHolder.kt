/*
 * Deprecated class that only keeps a private FocusProperties reference.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

@Deprecated("")
public class FocusPropertiesHolder(private val focusProperties: FocusProperties)
