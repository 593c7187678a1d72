/*
 * Wraps the caller's content as a two-argument function for legacyTextButton's text block. invoke
 * delegates to render, which calls content with the stored RowScope and flags 0. When
 * changed and 0x3 equals 2 and composer.skipping is true, only composer.skipToGroupEnd() runs.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.Function2
import kotlin.Unit

internal class LegacyTextButtonContent(private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>, private val buttonScope: RowScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(565867264, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.LegacyTextButton.<anonymous>.<anonymous> (Button.kt:335)")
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
