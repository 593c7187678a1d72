/*
 * A provider of instances (javax.inject's Provider) under the name that the generated factories
 * take their dependencies by.
 */
package unnamed;

public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
