package unnamed

/**
 * Runs requests by passing them to a handler.
 */
public interface RequestRunner<Request, Response> {
    /**
     * Sends the given [Request] to [Handler] and returns the [Response].
     */
    public suspend fun <Handler> send(
        request: Request,
        handler: Handler,
    ): Response
        where Handler : RequestHandler<in Request, out Response>
}
