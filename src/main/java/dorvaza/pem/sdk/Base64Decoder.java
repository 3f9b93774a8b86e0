/*
 * Decodes Base64 text into the byte array given to the constructor. A lookup table turns each
 * input byte into a 6-bit value, a padding marker or a skip marker. decode runs a small state
 * machine: states 0 to 3 count the characters of the current four-character group, 4 means one '='
 * followed two characters, 5 means padding is complete, and 6 is a failure that makes every later
 * call return false. Output is written from index 0 of the array, three bytes per full group, and
 * the decoded count goes into length only when a call succeeds.
 */
package dorvaza.pem.sdk;

final class Base64Decoder extends DecoderBuffer {

    /**
     * Both markers are negative, so the fast path can catch either one with a single sign test
     * after OR-ing four lookups together.
     */
    private static final int EQUALS = -2;
    private static final int INVALID = -1;

    // Maps each input byte to its 6-bit value, INVALID, or EQUALS for the padding character.
    private static final int[] standardDecodeTable = {
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, 62, INVALID, INVALID, INVALID, 63,
            52, 53, 54, 55, 56, 57, 58, 59,
            60, 61, INVALID, INVALID, INVALID, EQUALS, INVALID, INVALID,
            INVALID, 0, 1, 2, 3, 4, 5, 6,
            7, 8, 9, 10, 11, 12, 13, 14,
            15, 16, 17, 18, 19, 20, 21, 22,
            23, 24, 25, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, 26, 27, 28, 29, 30, 31, 32,
            33, 34, 35, 36, 37, 38, 39, 40,
            41, 42, 43, 44, 45, 46, 47, 48,
            49, 50, 51, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID};


    private static final int[] urlSafeDecodeTable = {
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, 62, INVALID, INVALID,
            52, 53, 54, 55, 56, 57, 58, 59,
            60, 61, INVALID, INVALID, INVALID, EQUALS, INVALID, INVALID,
            INVALID, 0, 1, 2, 3, 4, 5, 6,
            7, 8, 9, 10, 11, 12, 13, 14,
            15, 16, 17, 18, 19, 20, 21, 22,
            23, 24, 25, INVALID, INVALID, INVALID, INVALID, 63,
            INVALID, 26, 27, 28, 29, 30, 31, 32,
            33, 34, 35, 36, 37, 38, 39, 40,
            41, 42, 43, 44, 45, 46, 47, 48,
            49, 50, 51, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID,
            INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID, INVALID};

    /**
     * Lookup table used by decode, chosen once in the constructor.
     */
    private final int[] table;


    /**
     * Saved state-machine position from 0 to 6. decode reads it at the start and writes it at the
     * end, and 6 means a failure has happened.
     */
    private int state;


    /**
     * Starting value of the bit accumulator that decode reads.
     */
    private int bits;


    /**
     * The array becomes the output target, so it must hold at least three bytes for every four
     * characters decoded in one call; otherwise decode throws ArrayIndexOutOfBoundsException.
     */
    public Base64Decoder(byte[] bytes) {
        this.data = bytes;

        // The standard alphabet is selected, so '+' and '/' decode to 62 and 63.
        table = standardDecodeTable;
        // A new decoder starts at a group boundary with no failure recorded.
        state = 0;
        bits = 0;
    }


    @Override
    public final boolean decode(final byte[] buffer, final int size) {


        // Once a call has failed, every later call returns false without reading any input.
        if (state == 6) {


            return false;
        }

        // Output restarts at index 0 on every call, so each call overwrites what an earlier call
        // wrote into data.
        int offset = 0;
        int outPos = 0;
        int sptr = bits;
        int sidx = state;
        byte[] optr = data;
        final int[] df = table;

        while (offset < size) {


            // At a group boundary, whole groups of four are decoded without per-character
            // branching.
            if (sidx == 0) {
                for (; offset + 4 <= size; offset += 4) {
                    // Valid values fill 24 bits: 1, 2, 3 and 4 give 1<<18 | 2<<12 | 3<<6 | 4 =
                    // 270532. A negative marker stays negative when shifted left, and the OR keeps
                    // its sign bit, so i drops below zero.
                    final int i = df[buffer[offset] & 0xff]
                            << 18
                            | df[buffer[offset + 1] & 0xff] << 12
                            | df[buffer[offset + 2] & 0xff] << 6
                            | df[buffer[offset + 3] & 0xff];
                    // offset has not moved past this group, so the slow path below reprocesses the
                    // same four characters one at a time.
                    if (i < 0) {


                        break;
                    }
                    // Bytes are stored high first, so 270532 yields 4, 32 and 196.
                    optr[outPos + 2] = (byte) i;
                    optr[outPos + 1] = (byte) (i >> 8);
                    optr[outPos] = (byte) (i >> 16);
                    outPos += 3;
                }
                // All input was consumed in whole groups, so the loop ends and the end-of-input
                // checks run.
                if (offset >= size) {


                    break;
                }
            }

            // Slow path: one character per iteration, and its meaning depends on sidx.
            final int ch = buffer[offset++] & 0xff;
            final int i = df[ch];

            switch (sidx) {
                case 0:


                    if (i >= 0) {
                        sptr = i;
                        sidx++;
                    } else if (i == INVALID) {

                        // A skipped character at a group boundary is ignored. This break leaves
                        // only the switch, so the while loop goes on to the next character.
                        break;
                    } else {


                        // '=' cannot start a group, so decoding fails and the failure persists for
                        // later calls.
                        state = 6;
                        return false;
                    }
                    continue;
                case 1:


                    // In states 1 to 4 the empty INVALID branch skips the character, so a group
                    // can span skipped characters.
                    if (i >= 0) {
                        sptr = sptr << 6 | i;
                        sidx++;
                    } else if (i == INVALID) {

                    } else {


                        // '=' after only one character of a group is not valid padding.
                        state = 6;
                        return false;
                    }
                    continue;
                case 2:


                    if (i >= 0) {
                        sptr = sptr << 6 | i;
                        sidx++;
                    } else if (i == EQUALS) {
                        // Two characters give 12 bits, and only the top 8 form a byte: values 19
                        // and 22 give 19<<6 | 22 = 1238, and 1238 >> 4 = 77, dropping the low 4
                        // bits.
                        optr[outPos++] = (byte) (sptr >> 4);
                        // State 4 then requires a second '='.
                        sidx = 4;
                    } else if (i == INVALID) {

                    } else {


                        state = 6;
                        return false;
                    }
                    continue;
                case 3:

                    if (i >= 0) {
                        sptr = sptr << 6 | i;
                        // The fourth character completes 24 bits, which are written as three bytes
                        // before returning to state 0.
                        optr[outPos + 2] = (byte) sptr;
                        optr[outPos + 1] = (byte) (sptr >> 8);
                        optr[outPos] = (byte) (sptr >> 16);
                        outPos += 3;
                        sidx = 0;
                    } else if (i == EQUALS) {
                        // Three characters give 18 bits. The two bytes are bits 17 to 10 and 9 to
                        // 2, and the low 2 bits are dropped.
                        optr[outPos + 1] = (byte) (sptr >> 2);
                        optr[outPos] = (byte) (sptr >> 10);
                        outPos += 2;
                        // A single '=' ends this group, so state 5 accepts no more data
                        // characters.
                        sidx = 5;
                    } else if (i == INVALID) {

                    } else {


                        state = 6;
                        return false;
                    }
                    continue;
                case 4:

                    // After the first '=' of a two-character group, only a second '=' or a skipped
                    // character is allowed.
                    if (i == EQUALS) {
                        sidx++;
                    } else if (i == INVALID) {

                    } else {


                        state = 6;
                        return false;
                    }
                    continue;
                case 5:

                    // After padding, any character other than a skipped one fails the call.
                    if (i == INVALID) {

                        continue;
                    } else {


                        state = 6;
                        return false;
                    }
            }
        }

        // At end of input, trailing characters without padding are flushed the same way their
        // padded forms would be.
        switch (sidx) {
            case 0:

                break;
            case 1:

                // A lone leftover character carries only 6 bits, which is not enough for a byte.
                state = 6;
                return false;
            case 2:

                // Same 12-bit flush as the '=' branch of state 2.
                optr[outPos++] = (byte) (sptr >> 4);
                break;
            case 3:

                // Same 18-bit flush as the '=' branch of state 3.
                optr[outPos++] = (byte) (sptr >> 10);
                optr[outPos++] = (byte) (sptr >> 2);
                break;
            case 4:

                // One '=' without its partner is rejected.
                state = 6;
                return false;
            // Reached for state 5, where padding was already complete.
            default:

                break;
        }

        // State and byte count are recorded only here. A failed call leaves length as it was,
        // though data may already hold partial output.
        state = sidx;
        length = outPos;
        return true;
    }

}
