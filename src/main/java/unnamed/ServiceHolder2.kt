/*
 * Keeps a Service2 privately; Service2 itself declares no members here.
 */
package unnamed

class ServiceHolder2(private val service: Service2) {

  interface Service2 {

  }


}
