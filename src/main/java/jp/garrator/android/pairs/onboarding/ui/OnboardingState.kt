/*
 * Models the scenes of the pickup tutorial. The screen steps through a fixed list of these, and
 * Play carries the animation, description and button resources for one scene.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.annotation.RawRes
import androidx.annotation.StringRes

/**
 * オンボーディング画面の状態。[OnboardingPickupTutorialScreen] 内部で参照される。
 */
internal sealed class OnboardingState {

    object Initial : OnboardingState()

    data class Play(
        @RawRes val animationResId: Int,
        @StringRes val descriptionTextResId: Int,
        @StringRes val buttonTextResId: Int,
    ) : OnboardingState()

    object Wait : OnboardingState()

    object End : OnboardingState()
}
