/*
 * Binds a row-or-column scope to a content lambda, letting the text button body be passed where a
 * two-argument composable function is required. invoke forwards to renderContent.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

internal class TextButtonContent(
    private val content: ThreeArgFunction<RowColumnScope, Composer, Int, Unit>,
    private val scope: RowColumnScope,
) : (Composer, Int,) -> Unit {
    fun renderContent(
        `$composer`: Composer,
        changed: Int,
    ) {
        // Content is skipped through M() only when the low two bits of changed equal 2 and j()
        // holds. For example, changed 6 qualifies.
        if ((changed and 0x3) == 0x2 && `$composer`.j()) {
            `$composer`.M()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(
                    391303748,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.core.ui.compose.TextButton.<anonymous>.<anonymous> (Button.kt:288)"
                )
            }
            content.invoke(scope, `$composer`, 0)
            if (ComposerKt.J()) {
                // R shares the J() guard with S, keeping the two calls paired.
                ComposerKt.R()
            }
        }
    }

    override operator fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }
}
