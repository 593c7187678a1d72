package jp.garrator.android.pairs.onboarding.ui.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * セクション進捗アニメーション用のTransition Spec
 * 遷移元と遷移先のセクション位置に応じてアニメーション時間を切り替える
 */
internal val SectionAnimationSpec:
    @Composable Transition.Segment<Int>.() -> FiniteAnimationSpec<Float> = {
    if (initialState < targetState) {
        // Forward (right): moving to later section
        tween(
            durationMillis = 300,
        )
    } else {
        // Backward (left): moving to earlier section
        tween(
            durationMillis = 250,
        )
    }
}
