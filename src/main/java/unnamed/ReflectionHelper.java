/*
 * What ReflectionAccessor extends: makes a reflected member accessible. Written from its only
 * subclass, with the one member it overrides.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionHelper {
    public abstract void makeAccessible(AccessibleObject ao);
}
