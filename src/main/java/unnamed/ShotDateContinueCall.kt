/*
 * Immutable holder for one flag, isPartnerActive, compared by value.
 */
package unnamed

data class ShotDateContinueCall(val isPartnerActive: Boolean)
