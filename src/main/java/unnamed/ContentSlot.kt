/*
 * Holds a model and a content lambda. Both must be assigned before they are read, or reading them
 * throws.
 */
package unnamed

import androidx.compose.runtime.Composer

internal class ContentSlot {
    lateinit var model : Placeholder7
    lateinit var content: ThreeArgFunction<String, Composer, Int, Unit>
}
