/*
 * A single-method contract that converts a caught Throwable into the Throwable to surface.
 */
package unnamed

public interface ExceptionMapper {
    public fun mapException(cause: Throwable): Throwable
}
