/*
 * Fills the title slot of the top bar but renders nothing. It either skips its group or wraps an
 * empty body in a trace start and a trace end event.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object TopBarTitleLambda : ThreeArgFunction<TopBarRowScope, Composer, Int, Unit> {
    override fun invoke(scope: TopBarRowScope, composer: Composer, changed: Int) {
        // The group is skipped only when bit 0 of changed is clear, bit 4 is set and the composer
        // is skipping; for example changed = 16 skips, while 17 or 0 runs the body.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1550869443,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.core.ui.compose.v3.ComposableSingletons\$NavigationCenterAlignedTopBarKt.lambda-1.<anonymous> (NavigationCenterAlignedTopBar.kt:27)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
