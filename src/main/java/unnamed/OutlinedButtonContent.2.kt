/*
 * Binds a row-or-column scope to a content lambda, so the outlined button body can be passed where
 * a two-argument composable function is expected. invoke only forwards to renderContent.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class OutlinedButtonContent(
    private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>,
    private val scope: RowScope,
) : (Composer, Int,) -> Unit {
    fun renderContent(
        `$composer`: Composer,
        changed: Int,
    ) {
        // When the low two bits of changed equal 2 and skipping holds, skipToGroupEnd() runs and content is skipped.
        // For example, changed 6 has low bits 2.
        if ((changed and 0x3) == 0x2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    837617508,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.core.ui.compose.OutlinedButton.<anonymous>.<anonymous> (Button.kt:196)",
                )
            }
            // Content always gets 0 as its changed argument, not the caller's flags.
            content.invoke(scope, `$composer`, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override operator fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }
}
