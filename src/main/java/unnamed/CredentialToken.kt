/*
 * Immutable pairing of a code string with its credential target, compared by value.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

data class CredentialToken(
    val code: String,
    val type: SessionVolatilePreferenceType.CredentialTarget,
)
