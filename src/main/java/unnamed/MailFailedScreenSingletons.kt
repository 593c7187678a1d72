/*
 * Holds two shared composable lambdas for the failed-mail screen. lambda1 is button content that
 * shows the mailFailedButton string, loaded through StringResources, as a Text with default
 * styling. lambda2 builds three callbacks, remembers each one in its own replace group so the same
 * instances are reused across recompositions, and hands them to MailFailedScreen.
 */
package unnamed

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object MailFailedScreenSingletons {
    @JvmField
    var lambda1: (ButtonContentScope, Composer, Int) -> Unit =
        ComposableLambdaInstance(-607201013, false) { scope: ButtonContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -607201013, changed, -1,
                        "jp.garrator.android.pairs.account.ui.mail.ComposableSingletons\$MailFailedScreenKt.lambda-1.<anonymous> (MailFailedScreen.kt:90)"
                    )
                }
                TextKt.Text(
                    StringResources.load(Strings.mailFailedButton, composer, 0), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (ButtonContentScope, Composer, Int) -> Unit

    @JvmField
    var lambda2: (Composer, Int) -> Unit = ComposableLambdaInstance(257703569, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    257703569, changed, -1,
                    "jp.garrator.android.pairs.account.ui.mail.ComposableSingletons\$MailFailedScreenKt.lambda-2.<anonymous> (MailFailedScreen.kt:100)"
                )
            }
            // Each callback is remembered once in its own group
            composer.startReplaceGroup(1638689624)
            // On first composition rememberedValue returns Composer.Empty, so the lambda is
            // created and stored. Later recompositions get the stored instance back, which keeps
            // the argument passed to MailFailedScreen identical between runs.
            var first = composer.rememberedValue()
            if (first === Composer.Empty) {
                first = { onAction1() }
                composer.updateRememberedValue(first)
            }
            val firstAction = first as () -> Unit
            composer.endReplaceGroup()
            // A distinct group key keeps the second callback in its own slot, so it never reads
            // the first callback's remembered value.
            composer.startReplaceGroup(1638690392)
            var second = composer.rememberedValue()
            if (second === Composer.Empty) {
                second = { onAction2() }
                composer.updateRememberedValue(second)
            }
            val secondAction = second as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1638691256)
            var third = composer.rememberedValue()
            if (third === Composer.Empty) {
                third = { onAction3() }
                composer.updateRememberedValue(third)
            }
            val thirdAction = third as () -> Unit
            composer.endReplaceGroup()
            // The three actions are passed in the order of the remember blocks above: first,
            // second, third.
            MailFailedScreen(firstAction, secondAction, thirdAction, null, composer, 438, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    fun getLambda1(): (ButtonContentScope, Composer, Int) -> Unit = lambda1

    /**
     * These handlers only return Unit, so none of the three actions passed to the screen has any
     * effect.
     */
    private fun onAction1() = Unit
    private fun onAction2() = Unit
    private fun onAction3() = Unit
}
