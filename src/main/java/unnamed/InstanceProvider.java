/*
 * A provider of instances (javax.inject's Provider, as Provider3) under the name that the generated
 * factories take their dependencies by, so that one factory can be handed to another.
 */
package unnamed;

public interface InstanceProvider<T> extends Provider3<T> {
}
