/*
 * Fixes SafeCursorAdapter4's constructor argument to the androidx credentials data-clone error
 * type string.
 */
package unnamed

class DefaultCompanionHolder() : SafeCursorAdapter4("androidx.credentials.TYPE_DATA_CLONE_ERROR") {
    companion object
}
