/*
 * Where a ValueSource's value came from. It declares no members.
 */
package unnamed

interface SourceInfo
