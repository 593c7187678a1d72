/*
 * Provides one shared, stateless ShotDateBoxInfo instance that adds no members of its own.
 */
package unnamed

object DefaultShotDateBoxInfo : ShotDateBoxInfo
