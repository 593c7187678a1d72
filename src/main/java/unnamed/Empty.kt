package unnamed

/**
 * Representation of an empty data object (i.e. with no specific data associated with it).
 */
object Empty
