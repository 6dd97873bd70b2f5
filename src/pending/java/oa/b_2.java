/*
 * Each call to b reads at most one buffer from the InputStream and hands the bytes, with the block
 * index, to c.y. It then reports the byte count through chain.l and calls chain.c when f.c(e) is
 * true. It returns the count, or -1 at the end of the stream.
 */
package oa;

import com.liulishuo.okdownload.core.exception.InterruptException;

import ga.g_2;

import java.io.IOException;
import java.io.InputStream;

import na.f_2;

/**
 * Reads one buffer of data from the input stream and writes it to the block's output.
 */
public class b_2 implements d_2 {

    public final int d;
    public final InputStream a;
    public final byte[] b;
    public final f_2 c;
    public final ga.e_2 e;
    public final la.a_2 f;

    public b_2(int blockIndex, InputStream inputStream, f_2 store, ga.e_2 task) {
        this.d = blockIndex;
        this.a = inputStream;
        // The buffer length comes from task.u() and caps how many bytes one call can read.
        this.b = new byte[task.u()];
        this.c = store;
        this.e = task;
        this.f = g_2.l().b();
    }

    @Override
    public long b(ma.f_2 chain) throws IOException {
        if (chain.e().f())
            throw InterruptException.e;

        g_2.l().f().f(chain.k());
        final int n = a.read(b);
        // At end of stream, -1 goes back to the caller and nothing is written or reported.
        if (n == -1)
            return n;

        c.y(d, b, n);
        long length = n;
        chain.l(length);
        // chain.c runs only after the bytes have been written and counted.
        if (f.c(e))
            chain.c();
        return length;
    }
}
