/*
 * Retrofit under the name that the API modules take it by; b builds an API interface from it
 * (Retrofit's create).
 */
package unnamed

typealias Rc3 = retrofit2.Retrofit

fun <T> Rc3.b(service: Class<T>): T = create(service)
