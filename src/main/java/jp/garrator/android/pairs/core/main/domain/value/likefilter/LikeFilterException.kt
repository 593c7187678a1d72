/*
 * Sealed runtime exceptions for the two cases where Like! Filter refuses: an inactive subscription
 * or a male user.
 */
package jp.garrator.android.pairs.core.main.domain.value.likefilter

sealed class LikeFilterException(message: String) : RuntimeException(message) {
    class InactiveSubscriptionStateException : LikeFilterException("Inactive subscription state")
    class UnavailableForMaleGenderException :
        LikeFilterException("Like! Filter feature is only for female gender")
}
