/*
 * Two fixed int constants, named as layout ids.
 */
package unnamed;

public final class LayoutIds5 {

    public static final int firstLayoutId = 2131558453;
    public static final int secondLayoutId = 2131558636;
}
