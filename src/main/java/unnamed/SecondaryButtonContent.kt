/*
 * Used by secondaryButton to run the caller's content inside its text style. render invokes
 * content with the kept RowScope and flags 0. If changed and 0x3 is exactly 2 and
 * composer.skipping is true, only composer.skipToGroupEnd() is called.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.Function2
import kotlin.Unit

internal class SecondaryButtonContent(private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>, private val buttonScope: RowScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1188204813, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.SecondaryButton.<anonymous>.<anonymous> (Button.kt:144)")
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
