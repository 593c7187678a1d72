/*
 * A writable source that also exposes a timestamp and a count.
 */
package unnamed

public interface CountableSource : ValueWriter {

    public val timestamp: Long

    public val count: Int
}
