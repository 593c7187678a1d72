/*
 * Lists the phases of the onboarding screen; only Play carries data, which are resource ids for
 * its content.
 */
package jp.garrator.android.pairs.onboarding.ui

internal sealed class OnboardingState {
  data object Initial : OnboardingState()

  data object Wait : OnboardingState()

  data class Play(
    val animationResId: Int,
    val descriptionTextResId: Int,
    val buttonTextResId: Int
  ) : OnboardingState()

  data object End : OnboardingState()
}
