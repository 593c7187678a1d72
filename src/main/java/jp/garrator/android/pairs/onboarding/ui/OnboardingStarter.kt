/*
 * Gives implementers a default createIntent that hands the AuthResult to OnboardingActivity's
 * launcher, so callers never reference the activity directly.
 */
package jp.garrator.android.pairs.onboarding.ui

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import unnamed.OnboardingIntentFactory

interface OnboardingStarter : OnboardingIntentFactory {
  override fun createIntent(
    context: Context,
    authResult: AuthResult
  ): Intent {
    return OnboardingActivity.createIntent(context, authResult)
  }
}
