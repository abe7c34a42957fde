/*
 * Encodes bytes as text line by line. encode(InputStream, OutputStream) reads up to bytesPerLine
 * bytes at a time and cuts each chunk into atoms of bytesPerAtom bytes, which the subclass writes
 * in encodeAtom. Each line is bracketed by prefix and suffix hooks. Subclasses supply the two
 * sizes and the atom encoding. initStream runs first and creates printStream, which the default
 * line suffix needs.
 */
package cn.dalvotor.commonsdk.util.encode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {

    protected PrintStream printStream;

    /**
     * Fills the buffer one byte at a time until it is full or the stream ends, and returns the
     * count. A return of 0 means the stream was already exhausted.
     */
    protected int readInput(InputStream inputStream, byte[] buffer) throws IOException {
        int i;
        for (i = 0; i < buffer.length; i++) {
            int b = inputStream.read();
            if (b == -1) return i;
            buffer[i] = (byte) b;
        }
        return buffer.length;
    }

    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    /**
     * Decoding with ISO-8859-1 maps each output byte to exactly one char. Any exception is
     * rethrown as an Error.
     */
    public String encode(byte[] source) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteArrayInputStream bis = new ByteArrayInputStream(source);

        try {
            encode(bis, bos);
            return bos.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encode(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] tmpBuf = new byte[this.bytesPerLine()];
        this.initStream(outputStream);

        while (true) {
            int numBytes = this.readInput(inputStream, tmpBuf);
            if (numBytes == 0) {
                break;
            }

            this.encodeLinePrefix(outputStream, numBytes);

            // With bytesPerAtom 3 and a final chunk of 10 bytes, atoms start at 0, 3 and 6 with
            // length 3, and the last one starts at 9 with length 1.
            for (int i = 0; i < numBytes; i += this.bytesPerAtom()) {
                if (i + this.bytesPerAtom() <= numBytes) {
                    this.encodeAtom(outputStream, tmpBuf, i, this.bytesPerAtom());
                } else {
                    this.encodeAtom(outputStream, tmpBuf, i, numBytes - i);
                }
            }

            // A short chunk ends the loop before the suffix, so a partial last line gets no line
            // break. For 114 bytes with bytesPerLine 57, both full lines get a suffix, and a third
            // read then returns 0 and exits.
            if (numBytes < this.bytesPerLine()) {
                break;
            }

            this.encodeLineSuffix(outputStream);
        }

        this.encodeBufferEnd(outputStream);
    }

    protected void initStream(OutputStream outputStream) {
        printStream = new PrintStream(outputStream);
    }

    protected abstract void encodeAtom(OutputStream outputStream, byte[] byteArray, int offset, int length) throws IOException;

    protected void encodeLineSuffix(OutputStream outputStream) {
        // Writes the platform line separator through printStream, so it relies on initStream
        // having run first.
        printStream.println();
    }

    protected void encodeLinePrefix(OutputStream outputStream, int lineLength) {
    }

    protected void encodeBufferEnd(OutputStream outputStream) {
    }
}
