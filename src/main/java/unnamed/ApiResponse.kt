/*
 * Retrofit's Response under the name that the API interfaces return it by: checkResponse and
 * unwrapResponse read its status and body.
 */
package unnamed

typealias ApiResponse<T> = retrofit2.Response<T>
