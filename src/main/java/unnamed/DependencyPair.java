/*
 * Immutable holder that pairs a PrimaryDependency with a SecondaryDependency; nulls are stored as
 * given.
 */
package unnamed;

public class DependencyPair {
    public final PrimaryDependency primary;
    public final SecondaryDependency secondary;

    public DependencyPair(PrimaryDependency primary, SecondaryDependency secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
