/*
 * Resolves every requested name to the same NoOpLogger3, whatever the name is.
 */
package unnamed

object DefaultResolver : LoggerHolder {
    override fun resolve(name: String): LoggerPort = NoOpLogger3
}
