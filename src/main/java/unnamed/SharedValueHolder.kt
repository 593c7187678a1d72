/*
 * Holds one shared value, created from Es0.b() when first accessed.
 */
package unnamed

object SharedValueHolder {
    val sharedValue = Es0.b()
}
