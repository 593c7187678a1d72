/*
 * Unsigned fixed-length big-number arithmetic on arrays of 32-bit words stored least significant
 * first, with a few 64-bit shift variants. Each routine takes an explicit word count rather than
 * the array length and walks the words with a long accumulator or a carried-over word. It returns
 * the final carry, borrow or shifted-out bits, so calls can be chained across arrays. The
 * single-word add and subtract helpers pass any escaping carry or borrow to incrementFrom or
 * decrementFrom, which ripple it upward.
 */
package unnamed;

import java.math.BigInteger;

public abstract class Nat
{
    public static int shiftDownBitsCopy(int npart, int[] ints, int intsOff, int bits, int carry, int[] z, int zOff)
    {
        // Walks from the top word down, so each word's new high bits come from the word above it;
        // this shifts the whole number right by bits into z, with the initial carry feeding the
        // top word.
        while (--npart >= 0)
        {
            int next = ints[intsOff + npart];
            // For bits from 1 to 31, the shift count -bits acts as 32 - bits because Java masks
            // int shift counts to five bits. With bits = 4, carry 0x0000000A and next 0x12345678,
            // the result is 0xA0000000 | 0x01234567 = 0xA1234567.
            z[zOff + npart] = carry << (-bits) | next >>> bits;
            carry = next;
        }
        return carry << (-bits);
    }

    public static int shiftUpWordsInPlace(int n, int[] a, int t)
    {
        // Moves every word one index lower, puts t into a[n-1] and returns the old a[0], giving a
        // chainable one-word right shift.
        while (--n >= 0)
        {
            int next = a[n];
            a[n] = t;
            t = next;
        }

        return t;
    }

    public static int shiftUpBitCopy(int npart, int[] ints, int intsOff, int borrow, int[] z, int zOff)
    {
        // One-bit left shift into z: bit 31 of the previous word, or of the initial borrow,
        // becomes bit 0 of the current word.
        for (int i = 0; i < npart; i++)
        {
            int next = ints[intsOff + i];
            z[zOff + i] = (next << 1) | (borrow >>> 31);
            borrow = next;
        }
        // Returns the top bit of the last word as 0 or 1. A last word of 0x80000001 is stored as
        // 0x00000002 plus the incoming bit, and the call returns 1.
        return borrow >>> 31;
    }

    public static int shiftUpBitCopyFromStart(int npart, int[] ints, int borrow, int[] z)
    {
        for (int i = 0; i < npart; i++)
        {
            int next = ints[i];
            z[i] = (next << 1) | (borrow >>> 31);
            borrow = next;
        }
        return borrow >>> 31;
    }

    public static long shiftUpBitCopyLong(int npart, long[] ints, int intsOff, long borrow, long[] z, int zOff)
    {
        // This is the 64-bit form, in which bit 63 carries into bit 0 of the next word.
        for (int i = 0; i < npart; i++)
        {
            long next = ints[intsOff + i];
            z[zOff + i] = (next << 1) | (borrow >>> 63);
            borrow = next;
        }
        return borrow >>> 63;
    }

    // Moves each word left by bits, carrying the high bits into the next word.
    public static int shiftDownBitsInPlace(int npart, int[] ints, int bits, int carry)
    {
        for (int i = 0; i < npart; i++)
        {
            int next = ints[i];
            // The high bits of the previous word enter the low bits here. With bits = 8, a
            // previous word 0xAB000000 and a current word 0x00000012 give 0x000012AB.
            ints[i] = (next << bits) | (carry >>> (-bits));
            carry = next;
        }
        // Returns the bits pushed out of the top word, right-aligned, so they can serve as the
        // carry for a following call.
        return carry >>> (-bits);
    }

    // Moves each word left by bits into z, carrying the high bits into the next word.
    public static int shiftDownBitsCopyFromStart(int npart, int[] ints, int bits, int carry, int[] z)
    {
        for (int i = 0; i < npart; i++)
        {
            int next = ints[i];
            z[i] = (next << bits) | (carry >>> (-bits));
            carry = next;
        }
        return carry >>> (-bits);
    }

    // Moves each word left by bits, carrying the high bits into the next word.
    public static long shiftDownBitsInPlaceLong(int npart, long[] ints, int intsOff, int bits, long carry)
    {
        for (int i = 0; i < npart; i++)
        {
            long next = ints[intsOff + i];
            ints[intsOff + i] = (next << bits) | (carry >>> (-bits));
            carry = next;
        }
        return carry >>> (-bits);
    }

    // Moves each word left by bits into z, carrying the high bits into the next word.
    public static long shiftDownBitsCopyLong(int npart, long[] ints, int intsOff, int bits, long carry, long[] z, int zOff)
    {
        for (int i = 0; i < npart; i++)
        {
            long next = ints[intsOff + i];
            z[zOff + i] = (next << bits) | (carry >>> (-bits));
            carry = next;
        }
        return carry >>> (-bits);
    }

    public static int subtract(int ncells, int[] ints, int[] y, int[] a)
    {
        // Masking each word with 0xffffffffL treats it as unsigned; the running signed long holds
        // the difference plus the previous borrow.
        long c = 0L;
        for (int i = 0; i < ncells; i++)
        {
            c += (((long)ints[i]) & 0xffffffffL) - (((long)y[i]) & 0xffffffffL);
            a[i] = (int)c;
            // The arithmetic shift keeps the sign, so a borrow leaves c = -1 for the next word.
            // For example, 0 - 1 stores 0xFFFFFFFF and carries -1.
            c >>= 32;
        }
        // Returns 0 if no wrap occurred, or -1 if ints was smaller than y over npart words.
        return (int)c;
    }

    public static int decrementFromTwoWords(int npart, int b10, int[] b)
    {
        // Subtracts the two-word value with low word b10 and high word 1 from b[0..1]; b10 is
        // taken as unsigned.
        long d = (((long)b[0]) & 0xffffffffL) - ((long)b10 & 0xffffffffL);
        b[0] = (int)d;
        d >>= 32;
        d += (((long)b[1]) & 0xffffffffL) - 1L;
        b[1] = (int)d;
        d >>= 32;

        // Only a borrow out of b[1] needs rippling, and it continues from word 2; the result is 0
        // or -1.
        return d != 0L ? decrementFrom(npart, b, 2) : 0;
    }

    public static int subtractFromOffset(int ncells, int[] ints, int intsOff, int[] z, int zOff)
    {
        long c = 0L;
        for (int i = 0; i < ncells; i++)
        {
            c += (((long)z[zOff + i]) & 0xffffffffL) - (((long)ints[intsOff + i]) & 0xffffffffL);
            z[zOff + i] = (int)c;
            c >>= 32;
        }
        return (int)c;
    }

    public static int subtractInPlace(int ncells, int[] a, int[] b)
    {
        long c = 0;
        for (int i = 0; i < ncells; i++)
        {
            // Here b is the minuend and receives b - a, while a is only read.
            c += (((long)b[i]) & 0xffffffffL) - (((long)a[i]) & 0xffffffffL);
            b[i] = (int)c;
            c >>= 32;
        }
        return (int)c;
    }

    public static int decrementWord(int npart, int b, int[] ints)
    {
        long n = (((long)ints[0]) & 0xffffffffL) - (((long)b) & 0xffffffffL);
        ints[0] = (int)n;

        // A borrow out of word 0 makes the high half of n nonzero, and decrementFrom continues it
        // from index 1.
        return n >> 32 != 0L ? decrementFrom(npart, ints, 1) : 0;
    }

    public static BigInteger toBigInteger(int npart, int[] ints)
    {
        // Uses four bytes per word in big-endian order, so word 0 fills the last four bytes.
        byte[] bb = new byte[npart << 2];
        for (int i = 0; i < npart; i++)
        {
            int d = ints[i];
            // Zero words are skipped because the new byte array already holds zeros.
            if (d != 0)
            {
                BigEndianWriter.writeInt(d, bb, ((npart - 1) - i) << 2);
            }
        }
        // Signum 1 reads the bytes as a magnitude, so a top word with bit 31 set still gives a
        // positive result.
        return new BigInteger(1, bb);
    }

    public static void zero(int n, int[] ints)
    {
        for (int i = 0; i < n; i++)
        {
            ints[i] = 0;
        }
    }

    public static int add(int npart, int[] ints, int[] y, int[] a)
    {
        long carry = 0L;
        for (int i = 0; i < npart; i++)
        {
            // Two unsigned words plus a carry total at most 2^33 - 1, so the carry is always 0 or
            // 1.
            carry += (((long)ints[i]) & 0xffffffffL) + (((long)y[i]) & 0xffffffffL);
            a[i] = (int)carry;
            carry >>>= 32;
        }
        return (int)carry;
    }

    public static int incrementTwoWords(int npart, int b10, int[] b)
    {
        long c = (((long)b[0]) & 0xffffffffL) + (((long)b10) & 0xffffffffL);
        b[0] = (int)c;

        c >>>= 32;
        c += (((long)b[1]) & 0xffffffffL) + 1L;
        b[1] = (int)c;

        // Any carry out of b[1] continues at word 2; the result is 1 only if it runs past word
        // npart - 1.
        return (c >>> 32) != 0L ?  incrementFrom(npart, b, 2) : 0;
    }

    public static int addWithCarry(int npart, int[] b, int[] b1, int[] b2)
    {
        long s = 0L;
        for (int i = 0; i < npart; i++)
        {
            // Three unsigned words plus a carry still fit in a long. The carry can reach 2, since
            // (3 * (2^32 - 1) + 2) >>> 32 = 2.
            s += (((long)b[i]) & 0xffffffffL) + 
                 (((long)b1[i]) & 0xffffffffL) + 
                 (((long)b2[i]) & 0xffffffffL);
            // b2 is both an addend and the destination, so it ends up holding b + b1 + b2.
            b2[i] = (int)s;
            s >>>= 32;
        }
        return (int)s;
    }

    public static int addFromOffset(int ncells, int[] ints, int intsOff, int[] z, int zOff)
    {
        long carry = 0L;
        for (int i = 0; i < ncells; i++)
        {
            carry += (((long)ints[intsOff + i]) & 0xffffffffL) + (((long)z[zOff + i]) & 0xffffffffL);
            z[zOff + i] = (int)carry;
            carry >>>= 32;
        }
        return (int)carry;
    }

    public static int addInPlace(int ncells, int[] ints, int[] a)
    {
        long carry = 0;
        for (int i = 0; i < ncells; i++)
        {
            carry += (((long)ints[i]) & 0xffffffffL) + (((long)a[i]) & 0xffffffffL);
            a[i] = (int)carry;
            carry >>>= 32;
        }
        return (int)carry;
    }

    public static int incrementAt(int npart, int n, int[] b, int k)
    {
        // Adds n only to b[k], leaving the lower words untouched; a carry continues from k + 1.
        long c = (((long)n) & 0xffffffffL) + (((long)b[k]) & 0xffffffffL);
        b[k] = (int)c;
        c >>>= 32;
        return c != 0L ? incrementFrom(npart, b, k + 1) : 0;
    }

    public static int incrementWord(int npart, int x, int[] ints)
    {
        long c = (((long)x) & 0xffffffffL) + (((long)ints[0]) & 0xffffffffL);
        ints[0] = (int)c;

        return (c >>> 32) != 0L ? incrementFrom(npart, ints, 1) : 0;
    }

    public static int[] copyOf(int n, int[] a)
    {
        int[] b = create(n);
        System.arraycopy(a, 0, b, 0, n);
        return b;
    }

    public static int[] create(int npart) { return new int[npart]; }
    public static long[] createLong(int npart) { return new long[npart]; }

    public static int decrementAll(int npart, int[] ints)
    {
        for (int i = 0; i < npart; i++)
        {
            // Decrementing a word wraps to -1 only if it was 0, and only that case borrows; the
            // first word that doesn't wrap ends the loop.
            if (--ints[i] != -1)
            {
                return 0;
            }
        }
        // -1 means every word was zero and the whole value wrapped to all ones.
        return -1;
    }

    public static int decrementFrom(int npart, int[] ints, int k)
    {
        for (int i = k; i < npart; i++)
        {
            if (--ints[i] != -1)
            {
                return 0;
            }
        }
        return -1;
    }

    public static boolean equalTo(int npart, int[] a, int[] b)
    {
        // Compares only the first npart words, from the top down.
        for (int i = npart - 1; i >= 0; --i) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /** Converts a non-negative value of at most {@code bits} bits into little-endian 32-bit words.
     * @param bits		is the maximum bit length of the value.
     * @param v 		is the value to convert.
     */
    public static int[] fromBigInteger(int bits, BigInteger v)
    {
        if (v.signum() < 0 || v.bitLength() > bits)
            throw new IllegalArgumentException();

        // Rounds bits up to whole words; bits = 40 gives (40 + 31) >> 5 = 2 words.
        int[] k = create((bits + 31) >> 5);
        int last = 0;
        while (v.signum() != 0)
        {
            // intValue gives the low 32 bits, so each pass peels off one word. Because bitLength
            // is at most bits, last stays within the array, and zero yields all-zero words.
            k[last++] = v.intValue();
            v = v.shiftRight(32);
        } 
        return k;
    }

    public static int getBit(int[] ints, int numBit)
    {
        if (numBit == 0)
            return ints[0] & 1;
        
        // numBit = 37 selects word 1 and bit 5. A negative numBit gives a negative word index,
        // which returns 0, as does an index past the array end.
        int i = numBit >> 5;
        if (i < 0 || i >= ints.length)
            return 0;

        int bit = numBit & 31;
        return (ints[i] >>> bit) & 1;
    }

    /*
    * return true if a>=b
    */
    public static boolean gte(int npart, int[] a, int[] b)
    {
        for (int i = npart - 1; i >= 0; --i)
        {
            int x = a[i];
            int y = b[i];
            
            // Flipping the sign bit maps unsigned order onto signed order. For example, 0xFFFFFFFF
            // becomes 0x7FFFFFFF and 1 becomes 0x80000001, so the former compares larger.
            x ^= Integer.MIN_VALUE;
            y ^= Integer.MIN_VALUE;
            
            if (x < y)
                return false;
            if (x > y)
                return true;
        }
        // Equal values count as a >= b.
        return true;
    }

    public static int incrementAll(int npart, int[] ffwd2)
    {
        for (int i = 0; i < npart; ++i)
        {
            if (++ffwd2[i] != 0)
            {
                return 0;
            }
        }
        // Returns 1 only when every word wrapped, taking the value from all ones to zero.
        return 1;
    }

    public static int incrementCopy(int npart, int[] a, int[] b)
    {
        int i = 0;
        while (i < npart)
        {
            int x = a[i];
            // Writes a + 1 into b. Once a word isn't 0xFFFFFFFF no further carry can arise, so the
            // remaining words are copied unchanged.
            b[i] = x + 1;
            i++;
            if (x != 0xFFFFFFFF)
            {
                while (i < npart)
                {
                    b[i] = a[i];
                    i++;
                }
                return 0;
            }
        }
        return 1;
    }

    public static int incrementFrom(int npart, int[] ffwd2, int k)
    {
        for (int i = k; i < npart; ++i)
        {
            if (++ffwd2[i] != 0)
            {
                return 0;
            }
        }

        return 1;
    }

    public static int incrementFromOffset(int npart, int[] ffwd2, int k0, int z0)
    {
        // The loop variable k runs from z0 to npart - 1 but indexes ffwd2 at k0 + k, which shifts
        // the window by k0.
        for (int k = z0; k < npart; ++k)
        {
            if (++ffwd2[k0 + k] != 0)
            {
                return 0;
            }
        }
        return 1;
    }

    public static boolean isOne(int npart, int[] a)
    {
        if (a[0] != 1)
        {
            return false;
        }
        for (int i = 1; i < npart; ++i)
        {
            if (a[i] != 0)
            {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(int npart, int[] a)
    {
        for (int i = 0; i < npart; ++i)
        {
            if (a[i] != 0)
            {
                return false;
            }
        }
        return true;
    }

    public static int mulAddTo(int npart, int ff, int[] ffwd, int ffw, int[] modulus, int[] c, int zOff)
    {
        long ff_l = ((long)ff)    & 0xffffffffL;
        long ffw_l = ((long)ffw)   & 0xffffffffL;
        long c1 = 0L;
        int k = 0;
        int i = 0;
        // The do-while handles index 0 before testing npart, so at least one word is always
        // processed.
        do
        {
            long fword_i = ((long)modulus[i]) & 0xffffffffL;
            long mword_i = ((long)ffwd[i]) & 0xffffffffL;
            // Adds ffwd[i] * ff + modulus[i] * ffw into c from zOff onward, carrying one running
            // carry across the words.
            long cc = mword_i * ff_l + fword_i * ffw_l;
            k = zOff + i;
            c1 += cc + (((long)c[k]) & 0xffffffffL);
            c[k] = (int)c1;
            c1 >>>= 32;
        }
        while (++i < npart);
        return (int)c1;
    }

    public static int mulWordAddTo(int npart, int x, int[] y, int yOff, int[] zz, int z0)
    {
        long ff_l = ((long)x)       & 0xffffffffL;
        long c = 0L;
        int i = 0;
        do
        {
            long modulus = ((long)y[yOff + i]) & 0xffffffffL;
            // (2^32 - 1)^2 plus two further 32-bit words equals exactly 2^64 - 1, so the unsigned
            // sum fits and >>> 32 yields the next carry.
            c += modulus * ff_l + (((long)zz[z0 + i]) & 0xffffffffL);
            zz[z0 + i] = (int)c;
            c >>>= 32;
        }
        while (++i < npart);
        return (int)c;
    }

    public static int shiftDownOneBit(int bits, int[] modulus, int carry)
    {
        // The first parameter serves as the word count. The whole number is shifted right by one
        // bit, from the top word down, with the carry's bit 0 entering bit 31 of the top word.
        while (--bits >= 0)
        {
            int next = modulus[bits];
            modulus[bits] = (next >>> 1) | (carry << 31);
            carry = next;
        }
        // Returns the bit dropped from word 0, placed at bit 31.
        return carry << 31;
    }

    public static int shiftDownBitsInPlaceAt(int intsOff, int[] ints, int bits, int carry)
    {
        // The first parameter serves as the word count, and words below it are shifted right by
        // bits in place.
        while (--intsOff >= 0)
        {
            int next = ints[intsOff];
            ints[intsOff] = (next >>> bits) | (carry << (-bits));
            carry = next;
        }
        return carry << (-bits);
    }
}
