/*
 * Adjusts event attribute lists per screen; only the identity-verification landing screen is
 * changed, and all other screens pass through unchanged.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventKeyValue

internal fun filterAttributes(
    list: List<EventKeyValue>,
    screen: EventAttributeScreen
): List<EventKeyValue> {
    return list
        .withIdentityVerificationDefaults(screen)
}

private fun List<EventKeyValue>.withIdentityVerificationDefaults(
    screen: EventAttributeScreen
): List<EventKeyValue> {
    if (screen != EventAttributeScreen.IDENTITY_VERIFICATION_LP) {
        return this
    }

    // The result has exactly these five keys in this order, with missing keys given empty values
    // and extra keys dropped: [step=2, x=1] gives consent, freeze, selfie_ready, step=2,
    // nfc_available.
    val keys = listOf("consent", "freeze", "selfie_ready", "step", "nfc_available")
    val keyValueMap = associateBy { it.key }

    return keys.map { key ->
        keyValueMap[key] ?: EventKeyValue(key, "")
    }
}
