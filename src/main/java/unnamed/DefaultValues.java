/*
 * Holds one mutable static int, dtlsHandshake, that starts at -1.
 */
package unnamed;

public abstract class DefaultValues {
    public static int dtlsHandshake = -1;
}
