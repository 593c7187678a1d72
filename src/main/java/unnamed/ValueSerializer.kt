/*
 * Interface extending BaseElement that declares no members of its own.
 */
package unnamed

interface ValueSerializer : BaseElement {
}
