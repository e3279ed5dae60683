/*
 * Part of the replacement back-end server (stubs/server/BackendServer): an error a route throws to answer with
 * an HTTP status and a message, as the back end's error replies do ({"Message": "..."}).
 */
package server;

public class HttpError extends RuntimeException {

    public final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
