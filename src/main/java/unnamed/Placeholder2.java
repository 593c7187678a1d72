/*
 * Empty final class with no fields or methods and only the implicit constructor.
 */
package unnamed;

public final class Placeholder2 {
}
