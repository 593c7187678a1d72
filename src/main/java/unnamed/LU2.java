/*
 * A provider of a generated factory's dependency (InstanceProvider, javax.inject's Provider) under
 * the name that some clients' factories take their dependencies by.
 */
package unnamed;

public interface LU2<T> extends InstanceProvider<T> {
}
