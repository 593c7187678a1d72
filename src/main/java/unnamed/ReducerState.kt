/*
 * Actions that replace the guideline state with a fixed state and ignore the state passed in, so
 * applying one twice gives the same result. Loading is the ticked state (Accepted), Ready the
 * unticked one (Initial), Error the one after acceptance (Failed) (the file's name,
 * ReducerState, is no class's).
 */
package unnamed

sealed class GuidelineAction : LocalTransformer<GuidelineState, GuidelineState> {
    /** ローディング */
    object LoadingAction : GuidelineAction() {
        override fun transform(state: GuidelineState): GuidelineState = GuidelineState.Accepted
    }

    object ReadyAction : GuidelineAction() {
        override fun transform(state: GuidelineState): GuidelineState = GuidelineState.Initial
    }

    /** エラー */
    object ErrorAction : GuidelineAction() {
        override fun transform(state: GuidelineState): GuidelineState = GuidelineState.Failed
    }
}
