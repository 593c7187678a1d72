/*
 * Adapts selectors of any IntroductionState subtype to Selector<IntroductionState> by delegation,
 * and leaves state transformation to the interface default.
 */
package unnamed

import jp.garrator.android.pairs.mypage.ui.introduction.IntroductionState

abstract class SelectorTransformerBase : ScopedStateSource<IntroductionState, IntroductionState> {

    /**
     * Wraps the given selector so that it yields [IntroductionState].
     */
    override fun select(selector: Selector<IntroductionState>): Selector<IntroductionState> = SelectorWrapper(selector)

    /**
     * Uses the interface's default transformation.
     */
    override fun transform(state: IntroductionState): IntroductionState = super.transform(state)

    class SelectorWrapper(
        private val selector: Selector<out IntroductionState>
    ) : Selector<IntroductionState> {
        // Every call forwards to the wrapped selector, so nothing is cached between calls.
        override fun select(): IntroductionState = selector.select()
    }
}
