/*
 * Holds the package-wide logger tag built by Logger.tagWithPrefix.
 */
package unnamed

internal val TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
