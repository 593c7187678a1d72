/*
 * Wraps a handler so that every request goes through a RequestRunner, which gets both the request
 * and the inner handler. Equality and hashing cover both fields, so wrappers of the same pair
 * compare equal.
 */
package unnamed

internal class DecoratedHandler<Request, Response>(
    private val handler: Handler<Request, Response>,
    private val with: RequestRunner<Request, Response>,
) : Handler<Request, Response> {

    override suspend fun handle(request: Request): Response = with.send(request, handler)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DecoratedHandler<*, *>) return false

        if (handler != other.handler) return false
        if (with != other.with) return false

        return true
    }

    override fun hashCode(): Int {
        var result = handler.hashCode()
        // Uses the usual 31 multiplier, so that swapping handler and runner values changes the
        // hash.
        result = 31 * result + with.hashCode()
        return result
    }

    override fun toString(): String = "DecoratedHandler(handler=$handler, with=$with)"
}
