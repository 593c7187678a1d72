/*
 * Holds the caller's content and the button's RowColumnScope for outlinedButton. On invoke, render
 * passes both to content with flags 0. If bit 0 of changed is clear, bit 1 is set and composer.j()
 * is true, it calls composer.M() instead.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import kotlin.Function2
import kotlin.Unit

internal class OutlinedButtonContent(private val content: ThreeArgFunction<RowColumnScope, Composer, Int, Unit>, private val buttonScope: RowColumnScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.j()) {
            if (ComposerKt.J()) {
                ComposerKt.S(1649749815, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedButton.<anonymous>.<anonymous> (Button.kt:201)")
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
