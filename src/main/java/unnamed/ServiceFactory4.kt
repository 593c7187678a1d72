/*
 * Builds a VisitorApi implementation from the given Rc3 by passing it VisitorApi's class.
 */
package unnamed

public class ServiceFactory4 {
    public fun createService(retrofit: Rc3): VisitorApi {
        return retrofit.b(VisitorApi::class.java)
    }
}
