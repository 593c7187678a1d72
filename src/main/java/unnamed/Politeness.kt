/*
 * Int-wrapping inline class with named instances polite and assertive, whose toString prints any
 * other value as Unknown.
 */
package unnamed

@JvmInline
public value class Politeness private constructor(private val value: Int) {
  public override fun toString(): String = when (this) {
    polite -> "Polite"
    assertive -> "Assertive"
    else -> "Unknown"
  }

  public companion object {
    public val polite: Politeness = Politeness(0)

    public val assertive: Politeness = Politeness(1)
  }
}
