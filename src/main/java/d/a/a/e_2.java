package d.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Every read method may throw IOException. Several take a long count or offset.
 */
public interface e_2 extends v {
    int a(o target) throws IOException;

    long a(byte value) throws IOException;

    long a(u destination) throws IOException;

    String a(Charset charset) throws IOException;

    void a(long count) throws IOException;

    void a(byte[] bytes) throws IOException;

    /**
     * Takes an offset together with bytes, and returns a boolean rather than throwing on mismatch.
     */
    boolean a(long offset, f_2 bytes) throws IOException;

    long b(f_2 bytes) throws IOException;

    c_2 b();

    boolean b(long count) throws IOException;

    f_2 d(long count) throws IOException;

    boolean e() throws IOException;

    /**
     * Unlike the read methods, this declares no IOException.
     */
    InputStream f();

    String f(long count) throws IOException;

    byte h() throws IOException;

    byte[] h(long count) throws IOException;

    short i() throws IOException;

    void i(long count) throws IOException;

    int j() throws IOException;

    short k() throws IOException;

    int l() throws IOException;

    long m() throws IOException;

    long n() throws IOException;

    String q() throws IOException;

    byte[] s() throws IOException;
}
