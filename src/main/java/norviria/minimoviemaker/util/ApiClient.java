/*
 * Joins the static baseUrl and a path, sends one blocking HTTP request, reads the whole body as
 * UTF-8 and reports the outcome through exactly one callback call. Every caller shares baseUrl, so
 * changing it redirects all later requests.
 */
package norviria.minimoviemaker.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the API server on the caller's thread, so callers run it on a thread of their own.
 */
public class ApiClient {

    /** The API server. The default is the server stand-in of stubs/ on this machine. */
    public static String baseUrl = "http://localhost:8089/";

    public interface ResponseCallback {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);
    }

    /**
     * Sends params as the query of a GET, or as the body of a POST when post is true. A 2xx answer
     * goes to onSuccess; any other answer, or a failed connection, goes to onFailure.
     */
    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        // Stays 0 when the connection fails before a status arrives, so onFailure then gets 0 and
        // the exception's text.
        int statusCode = 0;
        String response;
        try {
            String url = baseUrl + path;
            // Example: path "theme_splash/155/1" with params "a=1" as a GET gives baseUrl +
            // "theme_splash/155/1?a=1"; params are appended as given, with no encoding.
            if (!post && params.length() > 0) {
                url += "?" + params;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            statusCode = connection.getResponseCode();
            // A status of 400 or more carries its body on the error stream, so the server's error
            // text still reaches onFailure.
            response = read(statusCode < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            callback.onFailure(statusCode, e.toString());
            return;
        }
        // Statuses outside 200 to 299, such as 3xx, go to onFailure along with the body that was
        // read.
        if (statusCode >= 200 && statusCode < 300) {
            callback.onSuccess(statusCode, response);
        } else {
            callback.onFailure(statusCode, response);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getErrorStream can give null when there is no body; that case yields an empty string.
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        return body.toString("UTF-8");
    }
}
