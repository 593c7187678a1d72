/*
 * Wraps a single Service instance; Service declares no members.
 */
package unnamed

class ServiceHolder3(private val service: Service) {
    interface Service
}
