package json.convert;

import okhttp3.ResponseBody;

/**
 * The dummy converter, only to close the response.
 *
 */
public class ResponseCloser implements Converter<ResponseBody, Void> {
    /**
     * Always returns null, and the body is never read.
     */
    @Override
    public Void convert(ResponseBody input) {
        input.close();
        return null;
    }
}
