/*
 * Actions that replace the guideline state with a fixed state and ignore the state passed in, so
 * applying one twice gives the same result.
 */
package unnamed

sealed class ReducerState : LocalTransformer<GuidelineState, GuidelineState> {
    /** ローディング */
    object LoadingAction : ReducerState() {
        override fun transform(state: GuidelineState): GuidelineState = GuidelineState.Loading
    }

    object ReadyAction : ReducerState() {
        override fun transform(state: GuidelineState): GuidelineState = GuidelineState.Ready
    }

    /** エラー */
    object ErrorAction : ReducerState() {
        override fun transform(state: GuidelineState): GuidelineState = GuidelineState.Error
    }
}
