/*
 * A callable of three parameters that also carries the ResultMarker of its return type.
 */
package unnamed

public interface ThreeArgFunction<in P1, in P2, in P3, out R> : ResultMarker<R>
{
	public operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
