/*
 * A generated factory (Factory) under the name that some clients' factories implement.
 */
package unnamed;

public interface bI0<T> extends Factory<T> {
}
