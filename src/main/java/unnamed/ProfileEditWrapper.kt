/*
 * Event2 that holds a DefaultPresentationBehavior and exposes it as delegate.
 */
package unnamed

public class ProfileEditWrapper(
  public val delegate: DefaultPresentationBehavior,
) : Event2
