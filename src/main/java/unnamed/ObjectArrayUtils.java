/*
 * Static pass-throughs that forward each call unchanged to ObjectArrayOps.
 */
package unnamed;

public final class ObjectArrayUtils {
    public static Throwable extractThrowable(Object[] values) {
        return ObjectArrayOps.extractThrowable(values);
    }

    public static Object[] copyArray(Object[] values) {
        return ObjectArrayOps.copyArray(values);
    }
}
