/*
 * Names a ListProvider of StsAuthSchemeParameters as its own type and adds no members.
 */
package unnamed

public interface SelectionStore : ListProvider<StsAuthSchemeParameters> {
}
