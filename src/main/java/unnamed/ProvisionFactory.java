/*
 * A generated factory (Factory) of a module's provision, under the name that some factories implement.
 */
package unnamed;

public interface ProvisionFactory<T> extends Factory<T> {
}
