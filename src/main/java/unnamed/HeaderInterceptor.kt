/*
 * Edits outgoing request headers using three header maps, filled either by the constructor or by
 * the public methods. On each request, appended values are added first. Overrides then replace all
 * values under their names. Set-missing values apply only to names that are still absent after
 * both steps.
 */
package unnamed

/**
 *  Interceptor for adding, modifying, or overriding headers
 */
public class HeaderInterceptor(
    override: Map<String, String> = emptyMap(),
    append: Map<String, String> = emptyMap(),
    setMissing: Map<String, String> = emptyMap(),
) : Interceptor2 {
    private val overrideHeaders = HeaderMap()
    private val appendHeaders = HeaderMap()
    private val missingHeaders = HeaderMap()

    init {
        override.forEach { (key, value) ->
            overrideHeader(key, value)
        }
        append.forEach { (key, value) ->
            appendHeader(key, value)
        }
        setMissing.forEach { (key, value) ->
            setMissingHeader(key, value)
        }
    }

    public fun appendHeader(name: String, value: String) {
        appendHeaders.append(name, value)
    }

    override suspend fun intercept(input: OperationRequest<HttpRequestBuilder>) = input.apply {
        appendHeaders.entries().forEach { (name, values) ->
            input.subject.headers.appendAll(name, values)
        }
        // Runs after the appends, so an override for the same name discards any values that were
        // just appended.
        overrideHeaders.entries().forEach { (name, values) ->
            input.subject.headers.setAll(name, values.toMutableList())
        }
        // Checked last, so a name added by append or override counts as present; for example,
        // setMissing X together with override X keeps the override value.
        missingHeaders.entries().forEach { (name, values) ->
            if (!input.subject.headers.contains(name)) { input.subject.headers.setAll(name, values.toMutableList()) }
        }
    }

    /**
     * Add or replace a header with the given [name] and a single [value]
     */
    public fun overrideHeader(name: String, value: String) {
        overrideHeaders.set(name, value)
    }

    /**
     * Add a header with the given [name] if not already present, otherwise leave existing value
     */
    public fun setMissingHeader(name: String, value: String) {
        // Uses append, so repeated calls for one name collect several values that are all applied
        // together.
        missingHeaders.append(name, value)
    }
}
