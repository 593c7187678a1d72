/*
 * Fills a 32-word zz from 16-word inputs by working on their 8-word halves at offsets 0 and 8. The
 * outer pieces go to zz[0] and zz[16], and a middle piece built from u and v is folded in at
 * zz[8]. The running carry c is finally added from word 24, and square repeats the same steps for
 * a single input.
 */
package unnamed;

public abstract class FieldMath
{
    public static void multiply(int[] x, int[] y, int[] zz)
    {
        K82.w(x, y, zz);
        K82.v(x, 8, y, 8, zz, 16);

        int c = K82.e(zz, 8, zz, 16);
        c += K82.c(zz, 24, zz, 16, K82.c(zz, 0, zz, 8, 0) + c);

        int[] u = K82.f();
        int[] v = K82.f();
        // Nat.d is used later when the two K82.j results differ, and Nat.L when they match.
        boolean uvPos = K82.j(x, 8, x, 0, u, 0) != K82.j(y, 8, y, 0, v, 0);

        int[] tt = K82.h();
        K82.w(u, v, tt);
        c += (uvPos ? Nat.d(16, tt, 0, zz, 8) : Nat.L(16, tt, 0, zz, 8));

        Nat.f(32, c, zz, 24);
    }

    public static void square(int[] x, int[] zz)
    {
        K82.D(x, zz);
        K82.C(x, 8, zz, 16);

        int c = K82.e(zz, 8, zz, 16);
        c += K82.c(zz, 24, zz, 16, K82.c(zz, 0, zz, 8, 0) + c);

        int[] u = K82.f();
        K82.j(x, 8, x, 0, u, 0);

        int[] tt = K82.h();
        K82.D(u, tt);

        c += Nat.L(16, tt, 0, zz, 8);
        Nat.f(32, c, zz, 24);
    }
}
