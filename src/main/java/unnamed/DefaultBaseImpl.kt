/*
 * Private open subclass of BaseImpl that adds no members of its own.
 */
package unnamed

private open class DefaultBaseImpl : BaseImpl()
