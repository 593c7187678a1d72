/*
 * Binds defaultTokens to LoggerHolders.DEFAULT for internal use within this module.
 */
package unnamed

internal val defaultTokens: LoggerHolder = LoggerHolders.DEFAULT
