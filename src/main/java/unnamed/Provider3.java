/*
 * Dagger's provider (javax.inject.Provider) under the name that the generated factories take their
 * dependencies as: get() hands out an instance each time it is asked.
 */
package unnamed;

public interface Provider3<T> extends javax.inject.Provider<T> {
}
