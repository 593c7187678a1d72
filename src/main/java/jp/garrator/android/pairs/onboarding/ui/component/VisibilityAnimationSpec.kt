/*
 * Chooses how long each indicator visibility change animates. Moving to Show takes 250ms and
 * moving to Hide takes 200ms. For HideProgress, the duration depends on the origin: 200ms from
 * Show and 250ms from Hide.
 */
package jp.garrator.android.pairs.onboarding.ui.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * インジケータ表示状態の切り替えアニメーション用のTransition Spec
 * 遷移先（HideProgressの場合は遷移元も）の表示状態に応じてアニメーション時間を切り替える
 */
internal val VisibilityAnimationSpec:
    @Composable Transition.Segment<IndicatorVisibility>.() -> FiniteAnimationSpec<Float> = {
    when (targetState) {
        IndicatorVisibility.Show -> tween(
            durationMillis = 250,
        )
        IndicatorVisibility.HideProgress -> {
            when (initialState) {
                IndicatorVisibility.Show -> tween(
                    durationMillis = 200,
                )
                IndicatorVisibility.Hide -> tween(
                    durationMillis = 250,
                )
                // A segment that starts and ends at HideProgress snaps instead of tweening.
                IndicatorVisibility.HideProgress -> snap()
            }
        }
        IndicatorVisibility.Hide -> tween(
            durationMillis = 200,
        )
    }
}
