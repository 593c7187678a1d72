/*
 * Implements the collapsing toolbar scope as a stateless singleton whose two extension functions
 * each append one element to the receiver's modifier chain: either a DefaultCollapseModifier, or a
 * CollapseTransition that holds the alignments for the collapsed and expanded states. Because then
 * appends, any modifiers already on the receiver stay ahead of the added element.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * 既定のCollapsingToolbarの適用対象変更を行うスコープ
 */
object ModifierFactory : CollapsingToolbarScope {

    /**
     * 既定のModifierを追加して提供する
     *
     * @see DefaultCollapseModifier
     */
    override fun Modifier.applyDefaultModifier(): Modifier {
        return this.then(DefaultCollapseModifier())
    }

    /**
     * 折りたたみ時と展開時の配置を指定した[CollapseTransition]を追加して提供する
     */
    override fun Modifier.applyAnimatedModifier(
        whenCollapsed: Alignment,
        whenExpanded: Alignment,
    ): Modifier {
        return this.then(CollapseTransition(whenCollapsed, whenExpanded))
    }
}
