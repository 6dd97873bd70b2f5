package json.convert;

/**
 * Turns one value into another; the converters here take a response body.
 */
public interface Converter<In, Out> {

    /**
     * Converts the input into the output type.
     *
     * @param input The input value.
     * @return the converted value.
     */
    Out convert(In input) throws java.io.IOException;
}
