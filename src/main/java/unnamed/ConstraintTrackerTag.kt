/*
 * Holds the package-wide logger tag built by Logger.tagWithPrefix.
 */
package unnamed

private val TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
