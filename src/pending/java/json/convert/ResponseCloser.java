package json.convert;

import lg.f0_2;

/**
 * The dummy converter, only to close the response.
 *
 */
public class ResponseCloser implements Converter<f0_2, Void> {
    /**
     * Always returns null, and the body is never read.
     */
    @Override
    public Void convert(f0_2 input) {
        input.close();
        return null;
    }
}
