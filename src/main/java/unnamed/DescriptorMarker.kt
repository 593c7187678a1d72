/*
 * A contract for types that report a set of string names.
 */
package unnamed

public interface DescriptorMarker {
    public fun names(): Set<String>
}
