/*
 * Extractor that picks a stream reader by peeking at the input, then forwards reading and seeking
 * to it. sniffBitstream is run through c() or on the first b() and sets delegate as a side effect.
 * The first b() also creates the track output, finishes output setup and initializes the delegate
 * once. l() must be called before b(), because b() uses output.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.io.IOException;

/**
 * Sniffs the bitstream type of the input and delegates reading to the matching stream reader.
 */
public class ProbingExtractor implements eH0 {

    /**
     * Factory that always yields a single new ProbingExtractor.
     */
    public static final jH0 FACTORY = ProbingExtractor::createExtractors;
    private gH0 output;
    private yT3 delegate;
    private boolean initialized;

    private static eH0[] createExtractors() {
        return new eH0[]{new ProbingExtractor()};
    }

    /**
     * Each candidate check gets the same scratch after T(0), so one check cannot affect what the
     * next one sees.
     */
    private static Nt2 resetPosition(Nt2 array) {
        array.T(0);
        return array;
    }

    @Override
    public boolean c(fH0 input) throws IOException {
        try {
            return sniffBitstream(input);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public int b(fH0 input, NG2 seekPosition)
            throws IOException {
        ak.i(output);

        // If c() already chose a delegate on this instance, sniffing is not repeated here.
        if (delegate == null) {
            if (!sniffBitstream(input)) {
                throw ParserException.createForMalformedContainer(
                        "Failed to determine bitstream type", /* cause= */ null);
            }
            input.f();
        }
        // Runs only on the first call: it creates track output 0, calls output.o() and hands both
        // to the delegate before any reading.
        if (!initialized) {
            U64 trackOutput = output.s(0, 1);
            output.o();
            delegate.d(output, trackOutput);
            initialized = true;
        }
        return delegate.g(input, seekPosition);
    }

    @Override
    public void a(long position, long timeUs) {
        // Seeks before a delegate exists are ignored.
        if (delegate != null) {
            delegate.m(position, timeUs);
        }
    }

    @Override
    public void l(gH0 output) {
        this.output = output;
    }

    @Override
    public void release() {
        /* do nothing. */
    }

    /**
     * Needs a header from yf2 with bit 2 set in its b field, then peeks min(i, 8) bytes, so at
     * most 8. Candidates are tried in the order yM0, qp4, fo2 and the first match wins, so
     * reordering them can change which reader handles an input.
     */
    private boolean sniffBitstream(fH0 input) throws IOException {
        yf2 audioHeader = new yf2();
        if (audioHeader.a(input, true)
                && (audioHeader.b & 2) == 2) {
            int bytesToPeek = Math.min(audioHeader.i, 8);
            Nt2 scratch = new Nt2(bytesToPeek);
            input.o(scratch.e(), 0, bytesToPeek);
            if (yM0.p(resetPosition(scratch))) {
                delegate = new yM0();
            } else if (qp4.r(resetPosition(scratch))) {
                delegate = new qp4();
            } else if (fo2.o(resetPosition(scratch))) {
                delegate = new fo2();
            } else {
                return false;
            }
            return true;
        }

        return false;
    }
}
