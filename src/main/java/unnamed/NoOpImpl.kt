package unnamed

/**
 * Implements AppProvider without adding any members of its own.
 */
internal class NoOpImpl : AppProvider
