/*
 * Builds the actions for editing the My Page self-introduction. Text edits become an
 * IntroductionTextUpdateEffect, initialization reloads the profile through MeRepository and
 * dispatches Initialize with its introduction, and saving reloads the profile again before calling
 * MeProfileUseCase.updateIntroduction. onSaved is called only when the introduction is saved or
 * already stored, so after a failed reload or save the screen keeps the edit.
 */
package jp.garrator.android.pairs.mypage.ui.introduction

import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import unnamed.ActionDispatcher
import unnamed.AppState
import unnamed.Logger
import unnamed.MeRepository
import unnamed.ScopedStateSource
import unnamed.Selector
import unnamed.SelectorTransformerBase

class MyPageEditIntroductionActionCreator(
    private val meProfileUseCase: MeProfileUseCase,
    private val meRepository: MeRepository,
) {
    fun createTextChangeAction(text: String): SelectorTransformerBase<IntroductionState, IntroductionState> =
        IntroductionTextUpdateEffect(text)

    fun createInitializeAction(): SelectorTransformerBase<IntroductionState, IntroductionState> =
        object : SelectorTransformerBase<IntroductionState, IntroductionState>() {
            override suspend fun execute(
                selector: Selector<IntroductionState>,
                dispatcher: ActionDispatcher<IntroductionState>
            ) {
                // A failed reload makes getOrNull return null, so execute returns without
                // dispatching and the state stays as it was.
                val me = meRepository.reloadMe().getOrNull() ?: return
                dispatcher.dispatch(IntroductionAction.Initialize(me.introduction))
            }
        }

    fun createUpdateIntroductionAction(text: String, onSaved: () -> Unit): ScopedStateSource<AppState, AppState> {
        return object : ScopedStateSource<AppState, AppState> {
            /**
             * Returns the selector unchanged, so syncState reads the whole AppState.
             */
            override fun select(localSelector: Selector<AppState>): Selector<AppState> = localSelector
            override suspend fun syncState(
                selector: Selector<AppState>,
                dispatcher: ActionDispatcher<AppState>
            ) {
                // A failed reload exits syncState early, so nothing is saved.
                val me = meRepository.reloadMe().getOrElse { return }
                // Only saves when the introduction differs from the stored one
                if (me.introduction != text) {
                    // A failed save is only logged and returns before onSaved; nothing is dispatched.
                    meProfileUseCase.updateIntroduction(text).onFailure {
                        Logger.d(it)
                        return
                    }
                }
                onSaved()
            }
        }
    }

    class IntroductionTextUpdateEffect(private val text: String) :
        SelectorTransformerBase<IntroductionState, IntroductionState>() {
        override suspend fun execute(
            selector: Selector<IntroductionState>,
            dispatcher: ActionDispatcher<IntroductionState>
        ) = when (selector.current()) {
            // While Idle, the typed text is dropped; only a TextState receives ToIdeal.
            IntroductionState.Idle -> Unit
            is IntroductionState.TextState -> dispatcher.dispatch(IntroductionAction.ToIdeal(text))
        }
    }
}
