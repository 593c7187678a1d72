/*
 * Sealed set of error cases, each Serializable; a when over it can cover every case without an
 * else.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

import java.io.Serializable

import jp.garrator.android.pairs.core.resource.TextResource

sealed class ErrorType : Serializable {
    data class Firebase(
        val message: String,
    ) : ErrorType()

    data class General(
        val message: TextResource,
    ) : ErrorType()

    data class RestrictedUser(
        val message: String,
    ) : ErrorType()

    /**
     * Both texts default to null, so ForceLogout() with no arguments is valid.
     */
    data class ForceLogout(
        val title: TextResource? = null,
        val description: TextResource? = null,
    ) : ErrorType()

    object RestrictedEnvironment : ErrorType()
}
