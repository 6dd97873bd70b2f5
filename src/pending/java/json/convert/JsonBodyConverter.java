package json.convert;

import lg.f0_2;

import z8.e_2;
import z8.f_2;
import z8.m_2;

/**
 * Parses the response body text as JSON into {@link m_2} and closes the body.
 *
 */
public class JsonBodyConverter implements Converter<f0_2, m_2> {

    /**
     * One gson instance is shared by every conversion.
     */
    public static final e_2 gson = new f_2().b();

    @Override
    public m_2 convert(f0_2 input) {
        try {
            String body = input.T();
            return gson.i(body, m_2.class);
        } finally {
            input.close();
        }
    }
}
