package d.a.a;

import java.io.IOException;

/**
 * Every write method returns a d_2, so calls can chain. All of them may throw IOException.
 */
public interface d_2 extends u {
    long a(v source) throws IOException;

    c_2 b();

    d_2 b(String text) throws IOException;

    /**
     * Writes only the text between start and end.
     */
    d_2 b(String text, int start, int end) throws IOException;

    d_2 c(f_2 bytes) throws IOException;

    d_2 c(byte[] bytes) throws IOException;

    /**
     * Writes count bytes starting at offset.
     */
    d_2 c(byte[] bytes, int offset, int count) throws IOException;

    @Override
    void flush() throws IOException;

    d_2 h(int value) throws IOException;

    d_2 i(int value) throws IOException;

    d_2 j(int value) throws IOException;

    d_2 k(int value) throws IOException;

    d_2 l(long value) throws IOException;

    d_2 m(long value) throws IOException;

    d_2 w() throws IOException;
}
