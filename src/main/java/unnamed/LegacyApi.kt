/*
 * Marks a member that is kept for callers of the older, blocking API beside its newer form.
 */
package unnamed

@MustBeDocumented
annotation class LegacyApi
