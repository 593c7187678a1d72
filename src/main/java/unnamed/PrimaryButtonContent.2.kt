/*
 * Binds a row-or-column scope to a content lambda, letting the primary button body be passed where
 * a two-argument composable function is required. invoke forwards to renderContent.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class PrimaryButtonContent(
    private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>,
    private val scope: RowScope,
) : (Composer, Int,) -> Unit {
    fun renderContent(
        `$composer`: Composer,
        changed: Int,
    ) {
        // Content is skipped through skipToGroupEnd() only when the low two bits of changed are 2 and skipping
        // holds. For example, changed 6 qualifies.
        if ((changed and 0x3) == 0x2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    828775616,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.core.ui.compose.PrimaryButton.<anonymous>.<anonymous> (Button.kt:79)"
                )
            }
            // Content always receives 0 as its changed flags.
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
