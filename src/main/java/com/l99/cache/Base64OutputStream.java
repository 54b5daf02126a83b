package com.l99.cache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link Base64OutputStream} wraps another <tt>OutputStream</tt>, given in
 * the constructor, and writes Base64 encoded or decoded data to that stream.
 * <p>
 * Encoding works in blocks of 3 input bytes, decoding in blocks of 4.
 * </p>
 */
public class Base64OutputStream extends FilterOutputStream {
    private byte[] alphabet;

    private byte[] decodabet;

    private boolean breakLines = true;

    private boolean urlSafe = false;

    private int bufferSize;

    private byte[] buffer;

    private int bufferPos;

    private byte[] outBuffer;

    private int lineLength;
    private int options;

    private boolean suspended;

    /**
     * Constructs a Base64OutputStream in encode or decode mode.
     *
     * @param out     <tt>OutputStream</tt> to wrap.
     * @param options option flags; bit 1 selects encoding, bit 8 turns off line breaks.
     */
    public Base64OutputStream(OutputStream out, int options) {
        super(out);
        // Line breaks are on by default; setting bit 8 turns them off.
        this.breakLines = (options & 8) != 8;
        // Bit 1 picks the mode. Throughout this class, urlSafe true means encoding and false means
        // decoding.
        this.urlSafe = (options & 1) == 1;
        // An encoded block takes 3 input bytes and a decoded block takes 4 characters. outBuffer
        // is 4 bytes, which holds either result.
        bufferSize = (urlSafe) ? 3 : 4;
        buffer = new byte[bufferSize];
        bufferPos = 0;
        lineLength = 0;
        suspended = false;
        outBuffer = new byte[4];
        this.options = options;
        alphabet = Base64Codec.getAlphabet(options);
        decodabet = Base64Codec.getDecodabet(options);
    }

    /**
     * Writes the byte to the output stream after converting to/from Base64
     * notation. When encoding, bytes are buffered three at a time before the
     * output stream actually gets a write() call. When decoding, bytes are
     * buffered four at a time.
     *
     * @param theByte the byte to write
     */
    @Override
    public void write(int theByte) throws java.io.IOException {
        // Encoding suspended?
        if (suspended) {
            // Passthrough leaves any partly filled block in buffer untouched until encoding
            // resumes.
            this.out.write(theByte);
            return;
        }

        if (urlSafe) {
            // Encode?

            buffer[bufferPos++] = (byte) theByte;
            if (bufferPos >= bufferSize) {
                // Enough to encode.

                out.write(Base64Codec.encodeBlock(
                    outBuffer,
                    buffer,
                    bufferSize, options));

                // Each full block emits 4 characters, so after 19 blocks lineLength reaches 76 and
                // a newline follows.
                lineLength += 4;
                // Lines are at most 76 characters long
                if (breakLines && lineLength >= 76) {
                    out.write('\n');
                    lineLength = 0;
                }    // end if: end of line

                bufferPos = 0;
            }    // end if: enough to output

        } else {
            // Decoding

            // Meaningful Base64 character? (-5 marks white space, lower values are invalid)
            if (decodabet[theByte & 0x7f] > -5) {
                // Whitespace never reaches the buffer, so one 4-character block may span a line
                // break.
                buffer[bufferPos++] = (byte) theByte;
                if (bufferPos >= bufferSize) {
                    // Enough to output.

                    int len = Base64Codec.decodeBlock(buffer, 0, outBuffer, 0, options);
                    // Only the first len bytes of outBuffer belong to this block.
                    out.write(outBuffer, 0, len);

                    bufferPos = 0;
                }    // end if: enough to output

            }    // end if: meaningful base64 character

            else if (decodabet[theByte & 0x7f] != -5) {
                // Whitespace (-5) is dropped silently; any lower table value aborts the write.
                throw new java.io.IOException("Invalid character in Base64 data.");
            }    // end else: not white space either

        }    // end else: decoding
    }

    /**
     * Calls {@link #write(int)} repeatedly until <var>len</var>
     * bytes are written.
     *
     * @param theBytes array from which to read bytes
     * @param off      offset for array
     * @param len      max number of bytes to read into array
     */
    @Override
    public void write(byte[] theBytes, int off, int len) throws IOException {
        // Encoding suspended?
        if (suspended) {
            this.out.write(theBytes, off, len);
            return;
        }

        for (int i = 0; i < len; i++) {
            // Every byte goes through write(int), so block buffering and whitespace filtering
            // apply the same as for single writes.
            write(theBytes[off + i]);
        }    // end for: each byte written
    }

    /**
     * Writes out the buffered bytes as a final padded block without closing the stream.
     *
     * @throws java.io.IOException if decoding and the buffered input is incomplete.
     */
    public void flushBuffer() throws java.io.IOException {
        // An encode block of 1 or 2 bytes is written with its real length. In decode mode,
        // leftover characters mean the input was cut short.
        if (bufferPos > 0) {
            if (!urlSafe) {
                throw new java.io.IOException("Base64 input not properly padded.");
            }    // end if: decoding
            // This final block is not counted in lineLength and gets no newline.
            out.write(Base64Codec.encodeBlock(outBuffer, buffer, bufferPos, options));
            bufferPos = 0;
        }
    }

    /**
     * Writes pending data and closes the stream.
     */
    @Override
    public void close() throws java.io.IOException {
        // 1. Ensure that pending characters are written
        try {
            flushBuffer();
        } finally {
            // 2. Actually close the stream
            //    Base class both flushes and closes.
            super.close();
        }

        // After close the stream cannot be reused, because buffer and out are gone.
        buffer = null;
        out = null;
    }

}
