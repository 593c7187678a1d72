/*
 * Pairs an email with its access token and implements java.io.Serializable, so the pair can go
 * through Java serialization.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.account

import java.io.Serializable

data class EmailAuthorizationResult(
    val email: String,
    val accessToken: String
) : Serializable {
    companion object {
        /** Fully qualified name of this class. */
        val className: String = EmailAuthorizationResult::class.java.name
    }
}
