/*
 * An open internal subclass of PlaceholderParent that adds no members of its own.
 */
package unnamed

internal open class PlaceholderBase : PlaceholderParent()

/** The open base that PlaceholderBase extends, with no members of its own. */
internal open class PlaceholderParent
