/*
 * Nests the handler in DecoratedHandler layers. With middleware a, b and c, the result is b around
 * c around a around the handler, so the first entry sits innermost and the rest wrap in reverse
 * order.
 */
package unnamed

/**
 * Wraps the handler in the given middleware; returns the handler itself when there is none.
 */
fun <Request, Response : Any> wrap(
    handler: Fa1<Request, Response>,
    vararg middleware: RequestRunner<Request, Response>,
): Fa1<Request, Response> {
    if (middleware.isEmpty()) {
        return handler
    }

    val list = middleware.drop(1)
    var s: Fa1<Request, Response> = DecoratedHandler(
        innerHandler = handler,
        interceptor = middleware[0],
    )
    if (list.isNotEmpty()) {
        for (intercept in list.asReversed()) {
            s = DecoratedHandler(
                innerHandler = s,
                interceptor = intercept,
            )
        }
    }
    return s
}
