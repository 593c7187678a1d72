/*
 * Declares a memberless singleton object, so every reference points to one shared instance.
 */
package unnamed

object SharedHolder2
