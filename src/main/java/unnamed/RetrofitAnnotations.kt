/*
 * Retrofit's request annotations under the names that the API interfaces use (read from the paths
 * that they carry and the parameters that they mark). Retrofit reads the real annotation classes.
 */
package unnamed

/**
 * A Kotlin typealias declares no new class, so an annotation written under any of these names,
 * such as TS0, GetRequest or GET, compiles to the retrofit2.http annotation itself. Retrofit's
 * reflection therefore finds it unchanged, and the path string passed to it is that annotation's
 * value.
 */
typealias TS0 = retrofit2.http.GET
typealias GetRequest = retrofit2.http.GET
typealias vr2 = retrofit2.http.POST
typealias Post = retrofit2.http.POST
typealias POST = retrofit2.http.POST
typealias wr2 = retrofit2.http.PUT
typealias Put = retrofit2.http.PUT
typealias PUT = retrofit2.http.PUT
typealias me0 = retrofit2.http.DELETE
typealias DELETE = retrofit2.http.DELETE
/**
 * The Query and Path aliases keep Retrofit's parameter rules. A Path name must match a
 * {placeholder} in the method's relative URL, and a null Query argument is left out of the
 * request.
 */
typealias jW2 = retrofit2.http.Query
typealias Query = retrofit2.http.Query
typealias ny2 = retrofit2.http.Path
typealias Path = retrofit2.http.Path
typealias Path2 = retrofit2.http.Path
/**
 * Body marks the parameter that Retrofit sends as the request body through its converter. Retrofit
 * rejects a method with more than one such parameter, or one that pairs it with GET.
 */
typealias cv = retrofit2.http.Body
typealias Body = retrofit2.http.Body
typealias GetEndpoint = retrofit2.http.GET
typealias FetchEndpoint = retrofit2.http.GET
typealias HttpGet = retrofit2.http.GET
typealias ApiRoute = retrofit2.http.GET
typealias ApiGet = retrofit2.http.GET
typealias Ux4 = retrofit2.http.GET
typealias PostEndpoint = retrofit2.http.POST
typealias PostRequest = retrofit2.http.POST
typealias SendEndpoint = retrofit2.http.POST
typealias SubmitRoute = retrofit2.http.POST
typealias ApiWrite = retrofit2.http.POST
typealias MA4 = retrofit2.http.POST
typealias UpdateEndpoint = retrofit2.http.PUT
typealias UA4 = retrofit2.http.PUT
typealias Delete = retrofit2.http.DELETE
typealias Ov4 = retrofit2.http.DELETE
typealias QueryParam = retrofit2.http.Query
typealias ApiQuery = retrofit2.http.Query
typealias xB4 = retrofit2.http.Query
typealias PathParam = retrofit2.http.Path
typealias PathValue = retrofit2.http.Path
typealias PathSegment = retrofit2.http.Path
typealias ApiPath = retrofit2.http.Path
typealias rB4 = retrofit2.http.Path
typealias RequestPayload = retrofit2.http.Body
typealias JsonBody = retrofit2.http.Body
typealias ApiBody = retrofit2.http.Body
typealias GET = retrofit2.http.GET
typealias RequestBody2 = retrofit2.http.Body
typealias BodyParam = retrofit2.http.Body
