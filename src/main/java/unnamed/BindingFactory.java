/*
 * A generated factory (Factory) of a module's binding, under the name that some factories implement.
 */
package unnamed;

public interface BindingFactory<T> extends Factory<T> {
}
