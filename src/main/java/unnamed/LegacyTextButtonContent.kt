/*
 * Wraps the caller's content as a two-argument function for legacyTextButton's text block. invoke
 * delegates to render, which calls content with the stored RowColumnScope and flags 0. When
 * changed and 0x3 equals 2 and composer.j() is true, only composer.M() runs.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import kotlin.Function2
import kotlin.Unit

internal class LegacyTextButtonContent(private val content: ThreeArgFunction<RowColumnScope, Composer, Int, Unit>, private val buttonScope: RowColumnScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.j()) {
            if (ComposerKt.J()) {
                ComposerKt.S(565867264, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.LegacyTextButton.<anonymous>.<anonymous> (Button.kt:335)")
            }
            content.invoke(buttonScope, composer, 0)
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        } else {
            composer.M()
        }
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        render(composer, changed)
        return Unit
    }
}
