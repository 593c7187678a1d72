/*
 * Kotlin's three-argument function type under the name its callers use (Function3: the
 * composable lambdas' compiled form and the profile images' pinned-community callback).
 */
package unnamed

typealias ThreeArgFunction<P1, P2, P3, R> = (P1, P2, P3) -> R
