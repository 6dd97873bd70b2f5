/*
 * Repeats chain.o() until it returns, calling chain.s() before each new attempt that follows a
 * RetryException. Also wraps chain.p() so that any IOException it throws is passed to chain.e().a
 * before being rethrown.
 */
package oa;

import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.RetryException;

import java.io.IOException;

import ma.f_2;

/**
 * Reconnects while a {@link RetryException} is thrown and records any other error.
 */
public class e_2 implements c_2, d_2 {

    @Override
    public ka.a_2.a_3 a(f_2 chain) throws IOException {
        final ma.d_2 control = chain.e();
        for (;;) {
            try {
                // Checked at the start of every attempt, so the retry loop ends with
                // InterruptException as soon as control.f() is true.
                if (control.f()) {
                    throw InterruptException.e;
                }
                return chain.o();
            } catch (IOException e) {
                // Any other IOException leaves the loop: it is passed to chain.e().a, then
                // chain.i().c(chain.d()) runs, then it is rethrown.
                if (!(e instanceof RetryException)) {
                    chain.e().a(e);
                    chain.i().c(chain.d());
                    throw e;
                }
            }
            chain.s();
        }
    }

    @Override
    public long b(f_2 chain) throws IOException {
        try {
            return chain.p();
        } catch (IOException e) {
            chain.e().a(e);
            throw e;
        }
    }
}
