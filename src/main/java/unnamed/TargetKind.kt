/*
 * Marks a kind of target; NoOpTarget is one. It declares no members.
 */
package unnamed

interface TargetKind
