/*
 * The target that a FlagState is made with. It declares no members.
 */
package unnamed

interface FlagTarget
