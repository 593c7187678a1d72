/*
 * The navigator interfaces that the app router (PairsIntentRouter) implements and that no other
 * file declares: the sign-in's navigator, whose default opens the welcome screen, and the
 * interfaces that hold the router's own members (the terms page, the sample profile, the skipped
 * partners). The others hold nothing that a caller reaches.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.account.ui.welcome.WelcomeActivity

/** Signing in starts at the welcome screen. */
interface AuthNavigator : ScreenIntents, IntentProvider3 {
    override fun createLoginIntent(context: Context): Intent = WelcomeActivity.createIntent(context)
}

/** The terms of service page. */
interface RouterIntentSource {
    fun createTermsWebIntent(context: Context): Intent
}

/** The sample profile that shows how a profile looks to others. */
interface DetailIntentProvider {
    fun createSampleProfileIntent(context: Context): Intent
}

/** The partners that the user skipped. */
interface SecondaryScreenNavigator {
    fun createSkippedIntent(context: Context): Intent
}

interface OptionIntentSource

interface AuxiliaryScreenNavigator

interface AdNavigator
