/*
 * Makes a reflected member accessible by turning off Java access checks.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class ReflectionAccessor extends ReflectionHelper {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
