/*
 * Builds a Z74 request by copying values from a Y74.c configuration into a builder, then applying
 * a header handler chosen by an attribute of the request.
 */
package unnamed

object HttpRequestMapper {

    /**
     * Keyed by the attribute value read in buildRequest, and a key with no entry adds nothing.
     */
    private val headerHandlers: Map<String, (Z74.a, HttpRequest2) -> Unit> = emptyMap()

    private fun copyConfig(
        builder: Z74.a,
        config: Y74.c,
        request: HttpRequest2,
    ) {
        builder.h(config.p())
        builder.i(config.q())
    }

    @JvmStatic
    fun buildRequest(
        config: Y74.c,
        request: HttpRequest2,
    ): Z74 {

        val builder = Z74.a()

        builder.g(config.m())
        copyConfig(builder, config, request)

        builder.f(config.i()?.toString())


        // A request without a matching handler is built from the configuration alone.
        val handler = headerHandlers[attributeOf(request.attributes, EncodingSettings.handlerKey)]
        handler?.invoke(builder, request)


        return builder.a()
    }
}
