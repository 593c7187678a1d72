/*
 * Forwards every select call to the wrapped local GuidelineState selector and adds no derivation
 * of its own.
 */
package jp.garrator.android.pairs.group_talk.presentation.guideline

import unnamed.GuidelineState
import unnamed.Selector

class GuidelineStateSelector(
    private val localSelector: Selector<out GuidelineState>
) : Selector<GuidelineState> {
    override fun select(): GuidelineState {
        return localSelector.select()
    }
}
