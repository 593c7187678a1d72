/*
 * The next-call state in which a partner may come (an EmptyContent, see ShotDateCallNextState.kt).
 */
package unnamed

object NoOpListener2 : EmptyContent
