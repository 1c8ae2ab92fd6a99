package unnamed;

/**
 * Utility class for validating UTF-8.
 */
public final class Utf8Validator
{

    /**
     * The stateOf methods only forward to their partialState counterparts.
     */
    public static int stateOf1(int byte1)
    {
        return partialState1(byte1);
    }

    public static int stateOf2(int byte1, int byte2)
    {
        return partialState2(byte1, byte2);
    }

    public static int stateOf3(int byte1, int byte2, int byte3)
    {
        return partialState3(byte1, byte2, byte3);
    }

    public static int stateOf(byte[] bytes, int index, int limit)
    {
        return partialStateAt(bytes, index, limit);
    }

    /**
     * Computes the partial state of 1 byte
     * <p>
     * Returns either -1 or the byte value;
     *
     * @param byte1 byte
     * @return -1 if invalid or complete, and 'byte1' value if requires
     * one more continuation.
     */
    public static int partialState1(int byte1)
    {
        // -12 is (byte) 0xF4, the highest lead byte UTF-8 allows, so higher leads and non-negative
        // values give -1. A kept state is at most -12, so it is never 0 or -1.
        if (byte1 > -12)
        {
            return -1;
        }
        return byte1;
    }

    /**
     * Computes the partial state of 2 bytes
     *
     * @param byte1 byte1
     * @param byte2 byte2
     * @return -1 if invalid or complete, and XOR'd value if requires one
     * more continuation. For 2 bytes, this is: {@code (byte1) ^ (byte2 << 8)}.
     */
    public static int partialState2(int byte1, int byte2)
    {
        // -65 is (byte) 0xBF, the highest continuation byte. Only the continuation range is
        // checked here. The E0 overlong, ED surrogate and four-byte plane checks run when the
        // sequence resumes.
        if (byte1 > -12 || byte2 > -65)
        {
            return -1;
        }
        // Both values arrive sign-extended, so bits 16-31 cancel and bits 8-15 hold ~byte2.
        // Example: 0xE2, 0x82 give 0xFFFFFFE2 ^ 0xFFFF8200 = 0x00007DE2. Readers recover byte2 as
        // (byte) ~(state >> 8). For a one-byte state that expression is 0, which marks byte2 as
        // absent.
        return byte1 ^ (byte2 << 8);
    }

    /**
     * Computes the partial state of 3 bytes
     *
     * @param byte1 byte1
     * @param byte2 byte2
     * @param byte3 byte3
     * @return -1 if invalid or complete, and XOR'd value if requires one
     * more continuation. For 3 bytes, this is:
     * {@code (byte1) ^ (byte2 << 8) ^ (byte3 << 16)}.
     */
    public static int partialState3(int byte1, int byte2, int byte3)
    {
        if (byte1 > -12 || byte2 > -65 || byte3 > -65)
        {
            return -1;
        }
        // Bits 16-23 hold byte3 unchanged and bits 24-31 become all ones. Continuing 0x00007DE2
        // with 0x80 gives 0xFF807DE2, and byte3 reads back as (byte) (state >> 16). A two-byte
        // state has 0 there, which marks byte3 as absent; 0 is never a continuation byte.
        return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }

    /**
     * Computes the partial state from the lead byte at {@code pos - 1} and the
     * zero to two bytes that follow it before {@code limit}.
     *
     * @param array followed by at least 1 byte available
     * @param pos   position right after the lead byte
     * @param limit max position allowed for accessing bytes
     * @return the partial state, or -1 if the bytes are invalid
     */
    public static int partialStateAt(byte[] array, int pos, int limit)
    {
        int byte1 = array[pos - 1];
        // Only 0, 1 or 2 bytes may follow the lead before limit. A larger count hits the
        // AssertionError.
        switch (limit - pos)
        {
            case 0:
                return partialState1(byte1);
            case 1:
                return partialState2(byte1, array[pos]);
            case 2:
                return partialState3(byte1, array[pos], array[pos + 1]);
            default:
                throw new AssertionError();
        }
    }

    /**
     * Returns whether the given byte array slice is a well-formed UTF-8 byte sequence. The slice
     * {@code array[start...end-1]} is checked; {@code (end - start)} bytes will be processed.
     *
     * @param array byte[]
     * @param start the starting offset of {@code array} to begin the scan.
     * @param end   non-inclusive end of the scan. The last byte to be checked is at index
     *              {@code end - 1}
     * @return true if the byte array slice is well-formed UTF-8, otherwise false
     */
    public static boolean isValidUtf8(byte[] array, int start, int end)
    {
        return processor.isValid(array, start, end);
    }

    /**
     * Uses the unsafe-memory processor when it is available, otherwise the index-based one.
     */
    public static final Processor processor = UnsafeProcessor.isAvailable()
            ? new UnsafeProcessor() : new SafeProcessor();

    /**
     * Validates UTF-8 with a partial state carried between calls.
     */
    abstract static class Processor
    {
        public Processor()
        {
        }

        /**
         * This method should return a <b>partial-state</b> if the array ends with a partial
         * sequence of a code-point. This <b>partial-state</b> can be passed to this method again
         * to continue validating from the last sequence of bytes.
         *
         * <p>The <b>partial-state</b> is the current decoded code-point before the decoded
         * value became invalid. Decoded value is:
         *
         * <pre>
         * - For 1 byte  => partial-state == byte1
         * - For 2 bytes => partial-state == byte1 ^ (byte2 << 8)
         * - For 3 bytes => partial-state == byte1 ^ (byte2 << 8) ^ (byte3 << 16)</pre>
         *
         * @param state      non-zero implies last bytes were a partial-state
         * @param array      array to decode
         * @param index      starting index
         * @param limit      non-inclusive limit
         * @return -1 for malformed input, non-zero partial-state if {@code limit} was reached
         *         before the entire sequence of bytes was decoded, and {@code 0} if entire
         *         sequence of bytes were decoded successfully and there was no partial
         *         code-point at end of sequence.
         */
        public abstract int validate(int state, byte[] array, int index, int limit);

        /**
         * Validates that the byte array is well-formed UTF-8.
         *
         * @param start starting index
         * @param end   non-inclusive limit
         */
        public final boolean isValid(byte[] array, int start, int end)
        {
            // An empty slice returns 0 and is valid. A slice that ends inside a sequence leaves a
            // non-zero state and is invalid.
            return validate(0, array, start, end) == 0;
        }
    }

    /**
     * Processor that reads the array by index.
     */
    static final class SafeProcessor extends Processor
    {
        public SafeProcessor()
        {
        }

        /**
         * Scans for all ascii (0-127) that are encoded in a single byte. Non-ascii
         * values have the sign bit set, i.e, {@code value < 0}.
         *
         * @param array to scan
         * @param index current position in the array
         * @param limit position to stop scanning (non-inclusive)
         * @return validateRange(array, i, limit) if a non-ascii value was encountered, 0 if
         * the scan reached the limit without finding a non-ascii value.
         */
        public static int scanAscii(byte[] array, int index, int limit)
        {
            // Start with a tight loop for ASCII-specific content.
            for (; index < limit; index++)
            {
                // Bytes 0x80-0xFF are negative as Java bytes, so this sign test finds the first
                // non-ASCII byte.
                if (array[index] < 0)
                {
                    break;
                }
            }
            // Reached only when every byte was ASCII, including an empty range.
            if (index >= limit)
            {
                return 0;
            }
            return validateRange(array, index, limit);
        }

        /**
         * Checks index up to limit and returns 0, -1, or the state of a sequence cut off at limit.
         * Each branch leaves index just past the sequence it accepted.
         */
        public static int validateRange(byte[] array, int index, int limit)
        {
            while (index < limit)
            {
                int byte1 = array[index++];
                if (byte1 < 0)
                {
                    int byte2;
                    // The compare is signed, so 0x80-0xDF all land here. A continuation byte used
                    // as a lead fails the 0xC2 test.
                    if (byte1 < (byte) 0xE0)
                    {
                        // Two-byte sequence
                        if (index >= limit)
                        {
                            // A trailing two-byte lead becomes the state before its range is
                            // checked. The 0xC2 test runs when the sequence resumes.
                            return byte1;
                        }
                        if (byte1 < (byte) 0xC2
                                // Has an overlong encoding.
                                || array[index++] > (byte) 0xBF)
                        {
                            // Bad continuation.
                            return -1;
                        }
                    }
                    else if (byte1 < (byte) 0xF0)
                    {
                        // Three bytes
                        if (index >= limit - 1)
                        {
                            // Fewer than two bytes follow the lead, so the 0 or 1 remaining byte
                            // goes into the state.
                            return stateOf(array, index, limit);
                        }

                        byte2 = array[index++];
                        // && binds tighter than ||, so each lead/byte2 pair is one test. The third
                        // byte is read only after byte2 passes.
                        if (byte2 > (byte) 0xBF /* Bad continuation. */
                        || byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0 /* Overlong. */
                        || byte1 == (byte) 0xED && byte2 >= (byte) 0xA0 /* Surrogate. */
                                || array[index++] > (byte) 0xBF /* Bad continuation. */
                        )
                        {
                            return -1;
                        }
                    }
                    else
                    {
                        // Four bytes
                        if (index >= limit - 2)
                        {
                            // Fewer than three bytes follow the lead, so 0 to 2 of them go into
                            // the state. partialState1 still rejects leads above 0xF4.
                            return stateOf(array, index, limit);
                        }
                        byte2 = array[index++];
                        // byte1 << 28 moves the lead's low nibble to bits 28-31. Adding signed
                        // byte2 + 112 must leave a value in [0, 2^30). F0 then needs byte2 >=
                        // 0x90, F4 needs byte2 < 0x90, F1-F3 accept any continuation, and F5-FF
                        // fail. Example: F0 8F gives 0 + (-1) = -1, and -1 >> 30 is -1, so it is
                        // rejected.
                        if (byte2 > (byte) 0xBF
                                // Check that the lead byte and byte2 give a plane from 1 to 16.
                                || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                                // Bad continuation.
                                || array[index++] > (byte) 0xBF
                                // Bad continuation.
                                || array[index++] > (byte) 0xBF)
                        {
                            return -1;
                        }
                    }
                }
            }
            return 0;
        }

        @Override
        public int validate(int partialState, byte[] array, int index, int limit)
        {
            // State 0 starts fresh; any other value resumes the sequence it holds.
            if (partialState != 0)
            {
                // The partial-state holds the lead byte and possibly the second (and third)
                // byte of a 2, 3 or 4-byte sequence. Finish that sequence first.
                if (index >= limit)
                {
                    // No new bytes, so the state is handed back unchanged.
                    return partialState;
                }

                // The low byte of every state form is the lead byte.
                byte byte1 = (byte) partialState;
                if (byte1 < (byte) 0xE0)
                {
                    // Two-byte sequence
                    if (byte1 < (byte) 0xC2
                            // Has an overlong encoding.
                            || array[index++] > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
                else if (byte1 < (byte) 0xF0)
                {
                    // Three-byte sequence
                    byte byte2 = (byte) ~(partialState >> 8);
                    // 0 means the state carried only the lead byte.
                    if (byte2 == 0)
                    {
                        byte2 = array[index++];
                        // If byte2 is the last byte, its overlong and surrogate checks wait for
                        // the next call.
                        if (index >= limit)
                        {
                            return stateOf2(byte1, byte2);
                        }
                    }
                    if (byte2 > (byte) 0xBF
                            // Bad continuation.
                            || byte1 == (byte) 0xE0
                            && byte2 < (byte) 0xA0
                            // Overlong.
                            || byte1 == (byte) 0xED
                            && byte2 >= (byte) 0xA0 // Surrogate.
                    )
                    {
                        return -1;
                    }

                    // index < limit still holds here: either byte2 came from the state, or reading
                    // it left at least one byte.
                    if (array[index++] > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
                else
                {
                    // Four-byte sequence
                    int byte2 = (byte) ~(partialState >> 8);
                    byte byte3 = 0;
                    if (byte2 == 0)
                    {
                        byte2 = array[index++];
                        if (index >= limit)
                        {
                            return stateOf2(byte1, byte2);
                        }
                    }
                    else
                    {
                        // byte2 came from the state. byte3 stays 0 unless the state held three
                        // bytes.
                        byte3 = (byte) (partialState >> 16);
                    }
                    if (byte3 == 0)
                    {
                        byte3 = array[index++];
                        if (index >= limit)
                        {
                            return stateOf3(byte1, byte2, byte3);
                        }
                    }
                    // This is the same plane rule as validateRange. The fourth byte is read only
                    // after the others pass.
                    if (byte2 > (byte) 0xBF
                            // Check that the lead byte and byte2 give a plane from 1 to 16.
                            || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                            // Bad continuation.
                            || byte3 > (byte) 0xBF
                            // Bad continuation.
                            || array[index++] > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
            }

            // The resumed sequence is complete, so the rest is checked as fresh input.
            return scanAscii(array, index, limit);
        }
    }

    /**
     * Processor that reads the array through {@link UnsafeMemory}.
     */
    static final class UnsafeProcessor extends Processor
    {
        public UnsafeProcessor()
        {
        }

        public static boolean isAvailable()
        {
            // Both capabilities must be present before this processor is chosen.
            return UnsafeMemory.supportsArrayAccess() && UnsafeMemory.supportsMemoryAccess();
        }

        /**
         * See {@link Processor#validate(int, byte[], int, int)}.
         *
         * @return -1 for malformed: <br>     >0 for partial (save state and continue with more
         * bytes later); <br>     0 for successful termination
         */
        @Override
        public int validate(int state, byte[] array, int index, int limit)
        {
            // Bitwise OR combines the sign bits so any negative value fails the check.
            if ((index | limit | (array.length - limit)) < 0)
            {
                // Example: length 10, index 2, limit 12 gives 10 - 12 = -2, so the OR is negative.
                // This is the only range check in this method; later reads use raw offsets.
                throw new ArrayIndexOutOfBoundsException(
                        String.format("Array length=%d, index=%d, limit=%d", array.length, index,
                                limit));
            }
            // Offsets are indexes shifted by arrayBaseOffset(), so offsetLimit - offset is the
            // number of bytes left.
            long offset = UnsafeMemory.arrayBaseOffset() + index;
            final long offsetLimit = UnsafeMemory.arrayBaseOffset() + limit;

            // Position from which complete sequences are scanned
            long nonAsciiByteOffset = offset;

            // Finish the partial sequence held in the state before the full scan.
            if (state != 0)
            {
                if (offset >= offsetLimit)
                {
                    return state;
                }
                final byte byte1 = (byte) state;
                if (byte1 < (byte) 0xE0)
                {
                    // Two-byte sequence
                    if (byte1 < (byte) 0xC2
                            // Has an overlong encoding.
                            || UnsafeMemory.getByte(array, offset++) > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
                else if (byte1 < (byte) 0xF0)
                {
                    // Three-byte sequence: check byte2.
                    byte byte2 = (byte) ~(state >> 8);
                    // 0 marks byte2 as absent from the state.
                    if (byte2 == 0)
                    {
                        byte2 = UnsafeMemory.getByte(array, offset++);
                        if (offset >= offsetLimit)
                        {
                            // There isn't a third byte available, but this does not indicate
                            // an invalid state.
                            return stateOf2(byte1, byte2);
                        }
                    }
                    if (byte2 > (byte) 0xBF
                            // Bad continuation.
                            || byte1 == (byte) 0xE0
                            && byte2 < (byte) 0xA0
                            // Overlong.
                            || byte1 == (byte) 0xED
                            && byte2 >= (byte) 0xA0 // Surrogate.
                    )
                    {
                        return -1;
                    }

                    // Check byte3
                    if (UnsafeMemory.getByte(array, offset++) > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
                else
                {
                    // Four-byte sequence: check byte2.
                    int byte2 = (byte) ~(state >> 8);
                    byte byte3 = 0;
                    if (byte2 == 0)
                    {
                        byte2 = UnsafeMemory.getByte(array, offset++);
                        if (offset >= offsetLimit)
                        {
                            return stateOf2(byte1, byte2);
                        }
                    }
                    else
                    {
                        // byte3 stays 0 unless the state was built from three bytes.
                        byte3 = (byte) (state >> 16);
                    }
                    // Check byte3.
                    if (byte3 == 0)
                    {
                        byte3 = UnsafeMemory.getByte(array, offset++);
                        if (offset >= offsetLimit)
                        {
                            // There isn't a fourth byte available, but this does not
                            // indicate an invalid state.
                            return stateOf3(byte1, byte2, byte3);
                        }
                    }
                    // This is the plane rule from SafeProcessor.validateRange. The last byte is
                    // read only if the others pass.
                    if (byte2 > (byte) 0xBF
                            // Check that the lead byte and byte2 give a plane from 1 to 16.
                            || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                            // Bad continuation.
                            || byte3 > (byte) 0xBF
                            // Bad continuation.
                            || UnsafeMemory.getByte(array, offset++) > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
                // The scan resumes just past the finished sequence.
                nonAsciiByteOffset = offset;
            }

            // The difference is at most limit - index, so the cast is exact.
            return validateBytes(array, nonAsciiByteOffset, (int) (offsetLimit - nonAsciiByteOffset));
        }

        /**
         * Offset-based twin of validateRange, where length counts the bytes from offset. It
         * returns 0, -1 or a partial state.
         */
        public static int validateBytes(byte[] bytes, long offset, int length)
        {
            // This may stop up to seven ASCII bytes early; the loop below steps over them.
            int asciiCount = countAsciiPrefix(bytes, offset, length);
            int lengthRemaining = length - asciiCount;
            offset += asciiCount;
            while (true)
            {
                // Skip ASCII bytes until a lead byte is found.
                byte byte1 = 0;
                while (lengthRemaining > 0)
                {
                    // offset moves past the lead byte too, but lengthRemaining counts it only
                    // after the loop.
                    byte1 = UnsafeMemory.getByte(bytes, offset++);
                    if (byte1 < 0)
                    {
                        break;
                    }
                    --lengthRemaining;
                }
                // Zero means every byte was ASCII. Breaking on a lead byte leaves the count at
                // least 1.
                if (lengthRemaining == 0)
                {
                    return 0;
                }
                --lengthRemaining;

                if (byte1 < (byte) 0xE0)
                {
                    // Two-byte sequence
                    if (lengthRemaining == 0)
                    {
                        // As in the index-based path, the 0xC2 test on a trailing lead is left to
                        // the resumed call.
                        return byte1;
                    }
                    --lengthRemaining;
                    if (byte1 < (byte) 0xC2
                            // Has an overlong encoding.
                            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF)
                    {
                        // Bad continuation.
                        return -1;
                    }
                }
                else if (byte1 < (byte) 0xF0)
                {
                    // Three-byte sequence
                    if (lengthRemaining < 2)
                    {
                        // There isn't a third byte available, but this does not indicate
                        // an invalid state.
                        return partialStateUnsafe(bytes, byte1, offset, lengthRemaining);
                    }
                    // Both continuation bytes are reserved up front, so the reads below stay
                    // within length.
                    lengthRemaining -= 2;

                    byte byte2 = UnsafeMemory.getByte(bytes, offset++);
                    if (byte2 > (byte) 0xBF
                            // Overlong.
                            || byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0
                            // Surrogate.
                            || byte1 == (byte) 0xED && byte2 >= (byte) 0xA0
                            // Bad continuation.
                            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
                else
                {
                    // Four-byte sequence
                    if (lengthRemaining < 3)
                    {
                        // There isn't a fourth byte available, but this does not
                        // indicate an invalid state.
                        return partialStateUnsafe(bytes, byte1, offset, lengthRemaining);
                    }
                    lengthRemaining -= 3;

                    byte byte2 = UnsafeMemory.getByte(bytes, offset++);
                    if (byte2 > (byte) 0xBF
                            // Check that the lead byte and byte2 give a plane from 1 to 16.
                            || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                            // Bad continuation.
                            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF
                            // Bad continuation.
                            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF)
                    {
                        return -1;
                    }
                }
            }
        }

        /**
         * Computes the partial state from the lead byte and the zero to two bytes that
         * remain at {@code offset}.
         */
        public static int partialStateUnsafe(byte[] array, int partialState, long offset,
                                             int lengthRemaining)
        {
            // offset points just past the lead byte, and 0 to 2 bytes remain there. Complete
            // sequences never reach here.
            switch (lengthRemaining)
            {
                case 0:
                    return stateOf1(partialState);
                case 1:
                    return stateOf2(partialState, UnsafeMemory.getByte(array, offset));
                case 2:
                    return stateOf3(
                            partialState, UnsafeMemory.getByte(array, offset), UnsafeMemory.getByte(array, offset + 1));
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Returns the length of the sequence of bytes until we encounter a non-ascii (sign bit
         * set) value. Useful for fast-forwarding a pointer through a sequence of ascii bytes.
         */
        public static int countAsciiPrefix(byte[] bytes, long offset, int length)
        {
            // Short input is left to the caller's byte loop. At least 16 bytes also covers the up
            // to 7 single bytes read first.
            if (length < 16)
            {
                return 0;
            }

            final int remCount;
            // Only the low three bits are used, and truncating the long does not change them.
            remCount = (((int) offset) & (0x8 - 1));
            int remaining = remCount;

            // Process the first (offset & 7) bytes one at a time.
            while (remaining > 0 && UnsafeMemory.getByte(bytes, offset++) >= 0)
            {
                --remaining;
            }

            if (remaining > 0)
            {
                // A non-ASCII byte came within the first remCount, so the result counts the ASCII
                // bytes before it.
                return remCount - remaining;
            }
            // Example: length 20, offset & 7 == 3, all ASCII. That is 3 single bytes, then two
            // words, leaving 1 unchecked, so 19 is returned.
            int unchecked = length - remCount;

            // Process 8 bytes at a time.
            while (unchecked >= 8
                    && ((UnsafeMemory.getLong(bytes, offset) & 0x8080808080808080L) == 0))
            {
                offset += 8;
                unchecked -= 8;
            }
            // The mask tests the sign bit of all eight bytes. The loop stops at a word holding a
            // non-ASCII byte or when fewer than 8 bytes are left.
            return length - unchecked;
        }

    }
}
