/*
 * Supplies the four DependencyProvider values as fixed instances. Each is built once by its type's
 * create() when this object is first initialized.
 */
package unnamed

internal object DefaultAppDependencies : DependencyProvider {
    override val firstDependency: Lookup = Lookup.create()

    override val fourthDependency: CurrentProvider = CurrentProvider.create()

    override val thirdDependency: LoggerHolder = LoggerHolder.create()

    override val secondDependency: Resolver = Resolver.create()
}
