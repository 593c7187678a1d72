/*
 * The scope argument is ignored, so every caller, even with an empty scope, receives one shared
 * object.
 */
package unnamed

/**
 * [Lookup] that returns [DefaultProfileDataSource] for every scope.
 */
internal object ScopeFactory : Lookup {
    override fun lookup(scope: String): ProfileDataSource = DefaultProfileDataSource
}
