/*
 * Actions that move the introduction screen between IntroductionState values. Each one applies
 * only from particular states and otherwise returns the input unchanged, so an action arriving out
 * of order is ignored rather than failing.
 */
package jp.garrator.android.pairs.mypage.ui.introduction

import unnamed.LocalTransformer

sealed class IntroductionAction : LocalTransformer<IntroductionState, IntroductionState> {

    object ToLoading : IntroductionAction() {
        override fun transform(state: IntroductionState): IntroductionState {
            return (state as? IntroductionState.TextState.ContentState)?.toLoading() ?: state
        }
    }

    data class Initialize(val text: String) : IntroductionAction() {
        override fun transform(state: IntroductionState): IntroductionState {
            return (state as? IntroductionState.Idle)?.toReady(text) ?: state
        }
    }

    object Refresh : IntroductionAction() {
        override fun transform(state: IntroductionState): IntroductionState {
            // Keeps the current text while moving to Ideal: Loading("hi") becomes Ideal("hi"),
            // while Idle stays Idle.
            return (state as? IntroductionState.TextState.ContentState)?.let { it.toIdeal(it.text) } ?: state
        }
    }

    data class ToIdeal(val text: String) : IntroductionAction() {
        override fun transform(state: IntroductionState): IntroductionState {
            return (state as? IntroductionState.TextState.ContentState)?.toIdeal(text) ?: state
        }
    }

}
