/*
 * What SignInState extends; written from its only user as a plain type with no members.
 */
package unnamed;

public abstract class BaseState {
}
