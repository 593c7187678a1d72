/*
 * Builds the onboarding screen's Intent from a Context and the sign-up's AuthResult.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult

interface OnboardingIntentFactory {
    fun createIntent(context: Context, authResult: AuthResult): Intent
}
