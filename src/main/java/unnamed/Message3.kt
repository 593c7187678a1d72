/*
 * The kind of message that the app's dispatchers carry (Action3's session actions, the search
 * condition's actions): a marker, so that one relay can take them all.
 */
package unnamed

interface Message3
