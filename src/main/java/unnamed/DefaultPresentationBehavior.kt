/*
 * An Event2 with no state or members of its own.
 */
package unnamed

class DefaultPresentationBehavior : Event2
