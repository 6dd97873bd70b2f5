package network;

import lg.e0_2;
import lg.f0_2;
import lg.v_2;

public final class Response<T> {

    public final e0_2 rawResponse;
    public final T body;
    public final f0_2 errorBody;

    /**
     * Throws unless rawResponse.a0() is true; errorBody is always null here.
     */
    public static <T> Response<T> success(T body, e0_2 rawResponse) {
        if (!rawResponse.a0()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new Response<>(rawResponse, body, null);
    }

    /**
     * Mirror of success: rawResponse.a0() must be false, and body is always null.
     */
    public static <T> Response<T> error(f0_2 body, e0_2 rawResponse) {
        if (rawResponse.a0()) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new Response<>(rawResponse, null, body);
    }

    /**
     * This constructor skips both a0() checks, so any mix of body and errorBody can be stored.
     */
    public Response(e0_2 rawResponse, T body, f0_2 errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse.A();
    }

    public v_2 headers() {
        return rawResponse.Y();
    }

    public boolean isSuccessful() {
        return rawResponse.a0();
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }
}
