/*
 * Marker type for a ten-parameter function returning R, adding only type parameters to
 * ResultFunction.
 */
package unnamed

interface TenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> : ResultFunction<R>
