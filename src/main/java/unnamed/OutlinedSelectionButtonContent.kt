/*
 * Lets outlinedSelectionButton hand its content to TextKt.a as a Composer-and-flags function.
 * render calls content with the saved scope and flags 0, unless changed and 0x3 equals 2 while
 * composer.skipping is true, in which case only composer.skipToGroupEnd() is called.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.Function2
import kotlin.Unit

internal class OutlinedSelectionButtonContent(private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>, private val buttonScope: RowScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1462975889, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedSelectionButton.<anonymous>.<anonymous> (Button.kt:232)")
            }
            content.invoke(buttonScope, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        render(composer, changed)
        return Unit
    }
}
