/*
 * Implementations turn a Context and a list of UserConsent into an Intent for the consent screen
 * (the gateway opens it when the launch finds consents that the user must accept).
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent

interface ConsentIntentFactory {
    /**
     * 同意画面のIntentを生成します。
     * @param context Context
     * @param consents 同意リスト
     * @return Intent
     */
    fun createConsentIntent(
        context: Context,
        consents: List<UserConsent>,
    ): Intent
}
