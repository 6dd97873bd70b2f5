package json.convert;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * Parses the response body text as JSON into {@link JsonObject} and closes the body.
 *
 */
public class JsonBodyConverter implements Converter<ResponseBody, JsonObject> {

    /**
     * One gson instance is shared by every conversion.
     */
    public static final Gson gson = new GsonBuilder().create();

    @Override
    public JsonObject convert(ResponseBody input) throws java.io.IOException {
        try {
            String body = input.string();
            return gson.fromJson(body, JsonObject.class);
        } finally {
            input.close();
        }
    }
}
