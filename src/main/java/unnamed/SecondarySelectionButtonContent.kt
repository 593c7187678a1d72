/*
 * Binds a row-or-column scope to a content lambda, letting the secondary selection button body
 * serve as a two-argument composable function. invoke forwards straight to renderContent.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class SecondarySelectionButtonContent(
    private val content: ThreeArgFunction<RowScope, Composer, Int, Unit>,
    private val scope: RowScope,
) : (Composer, Int,) -> Unit {
    fun renderContent(
        `$composer`: Composer,
        changed: Int,
    ) {
        // Content is skipped through skipToGroupEnd() only when the low two bits of changed equal 2 and skipping
        // holds. For example, changed 3 does not qualify.
        if ((changed and 0x3) == 0x2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -796798480,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.core.ui.compose.SecondarySelectionButton.<anonymous>.<anonymous> (Button.kt:166)"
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
