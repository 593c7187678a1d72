/*
 * Adds no members to ResultMarker<R>, and its nine input type parameters are unconstrained.
 */
package unnamed

interface NineArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : ResultMarker<R>
