/*
 * Accepts name registrations and returns the names recorded for a given module name.
 */
package unnamed

public interface RemoteNameRegistry {
  public fun register(registration: NameRegistration)

  public fun getNamesFor(moduleName: String): List<String>
}
