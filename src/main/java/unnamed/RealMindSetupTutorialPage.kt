/*
 * Fills a Surface with a message teller that steps through five localized tutorial messages and
 * sends StartSetup when it ends. It also sends ShownTutorialStart on every lifecycle
 * ON_START. That includes returning to the foreground, not just the first display.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupAction
import jp.garrator.android.pairs.realmind.ui.setup.component.RealMindSetupMessageTeller

@Composable
fun RealMindSetupTutorialPage(
    onAction: (RealMindSetupAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wrapping onAction lets the lifecycle callback always call the latest lambda passed in.
    // Without this, the effect could keep calling a stale callback from an earlier composition.
    val currentOnAction by rememberUpdatedState(onAction)
    Surface(modifier = modifier) {
        RealMindSetupMessageTeller(
            onFinish = { onAction(RealMindSetupAction.StartSetup) },
            messages = listOf(
                stringResource(StringIds.realMindSetupTutorialMessage1),
                stringResource(StringIds.realMindSetupTutorialMessage2),
                stringResource(StringIds.realMindSetupTutorialMessage3),
                stringResource(StringIds.realMindSetupTutorialMessage4),
                stringResource(StringIds.realMindSetupTutorialMessage5),
            ),
            modifier = Modifier.fillMaxSize(),
        )
    }
    // The effect is tied to this composition's lifecycle owner. It fires each time that owner
    // reaches STARTED while the page is composed.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        currentOnAction(RealMindSetupAction.ShownTutorialStart)
    }
}
