/*
 * States of the introduction screen: Idle before any text exists, then the ContentState variants
 * Ready, Loading and Ideal, which all carry text. IntroductionAction drives the moves between
 * them.
 */
package jp.garrator.android.pairs.mypage.ui.introduction

import unnamed.ProfileMarker

sealed class IntroductionState : ProfileMarker {

    companion object {
        val idle: IntroductionState get() = Idle

        fun initial(): IntroductionState = Idle
    }

    fun toReady(text: String): IntroductionState {
        return TextState.ContentState.Ready(text)
    }

    object Idle : IntroductionState()

    sealed class TextState : IntroductionState() {
        abstract val text: String

        sealed class ContentState : TextState() {

            fun toIdeal(text: String): IntroductionState {
                return Ideal(text)
            }

            /**
             * Carries the current text over, so it stays available while loading.
             */
            fun toLoading(): IntroductionState {
                return Loading(text)
            }

            data class Ideal(override val text: String) : ContentState()

            data class Loading(override val text: String) : ContentState()

            data class Ready(override val text: String) : ContentState()
        }
    }
}
