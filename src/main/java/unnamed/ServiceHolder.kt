/*
 * Wraps a Service in a private property; Service declares no members.
 */
package unnamed

internal class ServiceHolder(private val service: Service) {

    interface Service
}
