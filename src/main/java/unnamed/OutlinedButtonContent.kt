/*
 * Holds the caller's content and the button's RowScope for outlinedButton. On invoke, render
 * passes both to content with flags 0. If bit 0 of changed is clear, bit 1 is set and composer.skipping
 * is true, it calls composer.skipToGroupEnd() instead.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.Function2
import kotlin.Unit

internal class OutlinedButtonContent(private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>, private val buttonScope: RowScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1649749815, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedButton.<anonymous>.<anonymous> (Button.kt:201)")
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
