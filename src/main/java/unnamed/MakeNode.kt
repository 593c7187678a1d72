/*
 * A modifier node that names its kind; SelectableNode gives its companion as its kind.
 */
package unnamed

interface MakeNode {
    val kind: Any
}
