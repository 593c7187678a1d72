/*
 * The receiver of UserIconsLayout's content: the icons that the layout overlaps.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
object UserIconsScope
