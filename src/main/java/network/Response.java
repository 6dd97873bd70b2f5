package network;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public final class Response<T> {

    public final okhttp3.Response rawResponse;
    public final T body;
    public final ResponseBody errorBody;

    /**
     * Throws unless rawResponse.isSuccessful() is true; errorBody is always null here.
     */
    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        if (!rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new Response<>(rawResponse, body, null);
    }

    /**
     * Mirror of success: rawResponse.isSuccessful() must be false, and body is always null.
     */
    public static <T> Response<T> error(ResponseBody body, okhttp3.Response rawResponse) {
        if (rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new Response<>(rawResponse, null, body);
    }

    /**
     * This constructor skips both isSuccessful() checks, so any mix of body and errorBody can be stored.
     */
    public Response(okhttp3.Response rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse.code();
    }

    public Headers headers() {
        return rawResponse.headers();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }
}
