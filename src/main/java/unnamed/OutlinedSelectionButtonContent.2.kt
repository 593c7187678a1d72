/*
 * Binds a row-or-column scope to a content lambda, letting the outlined selection button body
 * serve as a two-argument composable function. invoke forwards straight to renderContent.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class OutlinedSelectionButtonContent(
    private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>,
    private val scope: RowScope,
) : (Composer, Int,) -> Unit {
    fun renderContent(
        `$composer`: Composer,
        changed: Int,
    ) {
        // Skips content through skipToGroupEnd() only when the low two bits of changed equal 2 and skipping holds.
        // For example, changed 2 or 6 qualifies, while 1 does not.
        if ((changed and 0x3) == 0x2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    407840586,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.core.ui.compose.OutlinedSelectionButton.<anonymous>.<anonymous> (Button.kt:227)"
                )
            }
            content.invoke(scope, `$composer`, 0)
            // traceEventEnd runs under the same isTraceInProgress() check as traceEventStart, so the two calls stay paired around the
            // content call.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override operator fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }
}
