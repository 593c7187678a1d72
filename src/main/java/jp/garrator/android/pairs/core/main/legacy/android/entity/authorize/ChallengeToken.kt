/*
 * Carries one challenge token string as a serializable value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.authorize

import java.io.Serializable

data class ChallengeToken(
    val challengeToken: String
) : Serializable
