/*
 * Declares a single call that supplies a UserSearchConditionResponse.
 */
package unnamed

internal interface Provider {

    fun provide(): UserSearchConditionResponse
}
