/*
 * A callback type with no members of its own; NoOpCallback is its shared instance.
 */
package unnamed

interface BTCallback
