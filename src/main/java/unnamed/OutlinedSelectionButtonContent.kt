/*
 * Lets outlinedSelectionButton hand its content to TextKt.a as a Composer-and-flags function.
 * render calls content with the saved scope and flags 0, unless changed and 0x3 equals 2 while
 * composer.j() is true, in which case only composer.M() is called.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import kotlin.Function2
import kotlin.Unit

internal class OutlinedSelectionButtonContent(private val content: ThreeArgFunction<RowColumnScope, Composer, Int, Unit>, private val buttonScope: RowColumnScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.j()) {
            if (ComposerKt.J()) {
                ComposerKt.S(1462975889, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedSelectionButton.<anonymous>.<anonymous> (Button.kt:232)")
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
