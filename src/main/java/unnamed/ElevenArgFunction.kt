/*
 * A function type with eleven generic parameters that can be called directly through the invoke
 * operator.
 */
package unnamed

public interface ElevenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, out R> : FunctionBase<R> {
    public operator fun invoke(
        p1: P1,
        p2: P2,
        p3: P3,
        p4: P4,
        p5: P5,
        p6: P6,
        p7: P7,
        p8: P8,
        p9: P9,
        p10: P10,
        p11: P11,
    ): R
}
