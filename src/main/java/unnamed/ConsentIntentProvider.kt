package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.consent.ui.compulsory.CompulsoryConsentActivity
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent

/**
 * Provides an [android.content.Intent] that launches the consent screen.
 */
interface ConsentIntentProvider : ConsentIntentFactory {

    /**
     * Creates a new consent screen intent from the given consents.
     *
     * @param context the source context
     * @param consents the consents to show
     * @return a new intent for launching the consent screen.
     *
     * @see jp.garrator.android.pairs.consent.ui.compulsory.CompulsoryConsentActivity.createIntent
     */
    override fun createConsentIntent(
        context: Context,
        consents: List<UserConsent>
    ): Intent = CompulsoryConsentActivity.createIntent(context, consents)

}
