/*
 * Fills the action slot of the top bar: it reads the title string and renders
 * NavigationCenterAlignedTopBar with a back callback that does nothing. The callback is created
 * once and stored in the composer's remembered slot inside a replace group, so later
 * recompositions pass the same lambda instance.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object TopBarActionLambda : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // With the low two bits of changed equal to 2 and a skipping composer, the body is
        // skipped; 0, 1 or 3 in those bits makes it run.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1032618053,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.core.ui.compose.v3.ComposableSingletons\$NavigationCenterAlignedTopBarKt.lambda-2.<anonymous> (NavigationCenterAlignedTopBar.kt:55)",
                )
            }
            val title = StringResources.stringResource(StringIds.topBarTitle, composer, 0)
            composer.startReplaceGroup(-1292352267)
            var navigateBack = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written, so the lambda is created and
            // stored only on the first composition.
            if (navigateBack === Composer.Empty) {
                navigateBack = { }
                composer.updateRememberedValue(navigateBack)
            }
            @Suppress("UNCHECKED_CAST")
            val onNavigationClick = navigateBack as () -> Unit
            composer.endReplaceGroup()
            CenterTopAppBar.NavigationCenterAlignedTopBar(title, onNavigationClick, null, null, null, null, composer, 48, 60)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
