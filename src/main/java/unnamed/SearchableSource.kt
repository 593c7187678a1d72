/*
 * Joins IdentifiableDataSource and DataSourceTrait into one interface, adding no members of its
 * own.
 */
package unnamed

interface SearchableSource : IdentifiableDataSource, DataSourceTrait
