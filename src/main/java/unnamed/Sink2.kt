/*
 * Declares a text sink that accepts strings through write and flush.
 */
package unnamed

public interface Sink2 {
    public abstract fun flush()

    public abstract fun write(text: String)
}
