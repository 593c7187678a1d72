/*
 * What a LayoutSensitiveNode is attached to. It declares no members.
 */
package unnamed

interface Executor2
