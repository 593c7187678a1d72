/*
 * A DeclarationContainer that also exposes a runtime Java Class as type.
 */
package unnamed

public interface TypeProvider : DeclarationContainer {
  public val type: Class<*>
}
