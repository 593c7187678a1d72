/*
 * Narrows ListProvider to ShotDateItem elements and adds no members of its own.
 */
package unnamed

interface ShotDateListener : ListProvider<ShotDateItem>
