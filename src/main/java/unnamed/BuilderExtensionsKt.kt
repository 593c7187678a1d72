/*
 * Ignores the builder's state and returns DependencyProviderFactory's default provider.
 */
package unnamed

fun DependencyProvider.Builder.buildDefault(): DependencyProvider = DependencyProviderFactory.buildDefault()
