/*
 * Used by secondaryButton to run the caller's content inside its text style. render invokes
 * content with the kept RowColumnScope and flags 0. If changed and 0x3 is exactly 2 and
 * composer.j() is true, only composer.M() is called.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import kotlin.Function2
import kotlin.Unit

internal class SecondaryButtonContent(private val content: ThreeArgFunction<RowColumnScope, Composer, Int, Unit>, private val buttonScope: RowColumnScope) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer, changed: Int) {
        if (changed and 0x3 != 0x2 || !composer.j()) {
            if (ComposerKt.J()) {
                ComposerKt.S(1188204813, changed, -1, "jp.garrator.android.pairs.core.ui.compose.v3.SecondaryButton.<anonymous>.<anonymous> (Button.kt:144)")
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
