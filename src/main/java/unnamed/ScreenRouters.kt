/*
 * The router interfaces that ScreenIntentRouter joins and that no other file declares. Each holds
 * the members that callers reach through it; so far those of the launch gateway (the freeze screen,
 * the e-mail registration), the others come in with the screens that call them.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus

interface PartnerProfileRouter

interface NavigationRouter

interface ErrorNavigator

interface ScreenRouter

interface IdentityRouter {
    /** The screen of a frozen account (identity verification to lift the freeze). */
    fun createFreezeIntent(context: Context, status: FreezeStatus): Intent
}

interface PageRouter

interface SelfieVerificationBase

interface ShareIntentFactory

interface GroupTalkIntentFactory

interface AccountIntentSource {
    /** The screen where the user registers (and verifies) an e-mail address. */
    fun createRegisterEmailIntent(context: Context): Intent
}

interface LocationSettingsRouter

interface IntentFactory4

interface MessageIntentFactory

interface VerificationRouter

interface HomeRouter

interface ProfileRouter

interface SearchRouter

interface IntentProvider5

interface IntentFactory6

interface RestModeRouter
