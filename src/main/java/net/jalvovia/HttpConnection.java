/*
 * Declares an HTTP connection abstraction: ConnectionFactory opens a connection for a URL string,
 * and the connection takes a request method and request properties. It returns an HttpResponse
 * that exposes the status code, message, headers and body stream, and release frees the
 * connection.
 */
package net.jalvovia;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    HttpResponse getResponse() throws IOException;

    Map<String, List<String>> getResponseHeaders();

    void setRequestProperty(String field, String newValue);

    boolean setRequestMethod(String method) throws ProtocolException;

    void release();

    interface HttpResponse {

        InputStream getInputStream() throws IOException;

        Map<String, List<String>> getHeaderFields();

        String getHeaderField(String key);

        String getResponseMessage();

        int getResponseCode() throws IOException;
    }

    interface ConnectionFactory {
        HttpConnection open(String url) throws IOException;
    }

}
