/*
 * primaryButton's inner text block runs this class. invoke forwards to render, which calls the
 * stored content with buttonScope and 0. When changed and 0x3 equals 2 and composer.skipping holds, it
 * calls composer.skipToGroupEnd() and content is not invoked.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.Function2
import kotlin.Unit

internal class PrimaryButtonContent(private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>, private val buttonScope: RowScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-894632844, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.PrimaryButton.<anonymous>.<anonymous> (Button.kt:84)")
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
