/*
 * Declares modifier operations for aligning and filling height, each taking and returning a
 * Modifier so that calls can chain.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

interface ModifierBuilder {
    fun align(modifier: Modifier, alignment: Alignment): Modifier

    fun fillHeight(modifier: Modifier): Modifier
}
