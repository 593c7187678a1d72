/*
 * A generated factory of a binding (Dagger's Factory): it is itself a provider of its instances,
 * so one factory can be handed to another as a dependency.
 */
package unnamed;

public interface Factory<T> extends InstanceProvider<T> {
}
