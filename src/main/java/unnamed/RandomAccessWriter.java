package unnamed;

import java.io.IOException;

/**
 * Represents random access file writer.
 */
public interface RandomAccessWriter {
    /**
     * Writes "length" bytes from "buffer", starting at "offset" in the buffer,
     * at the current position.
     *
     * @param buffer The data to be written.
     * @param offset The start offset in the buffer.
     * @param length The number of bytes to write.
     * @throws IOException Throws IO exception on Error.
     */
    void write(byte[] buffer, int offset, int length)
            throws IOException;

    /**
     * Moves the write position to "offset".
     *
     * @param offset The new position in the file.
     * @throws IOException            if an I/O error occurs.
     * @throws IllegalAccessException if the position cannot be changed.
     */
    void seek(long offset) throws IOException, IllegalAccessException;

    /**
     * Sets the file length.
     *
     * @param size The new file length.
     * @throws IOException            if an I/O error occurs.
     * @throws IllegalAccessException if the length cannot be changed.
     */
    void setLength(long size) throws IOException, IllegalAccessException;


    void flushAndSync() throws IOException;

    void close() throws IOException;

}
