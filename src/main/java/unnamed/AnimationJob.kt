/*
 * A listener that NodeListener.addListener takes. It declares no members.
 */
package unnamed

interface AnimationJob
