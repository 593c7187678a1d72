/*
 * Ids of the string resources that the single verification screens read under these names: helpUrl is the title of
 * the help page that the explanation screen opens.
 */
package unnamed

object PairsStringResources {
    const val helpUrl = R.string.help_title
}
