/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the work one route does on a request.
 */
package server;

public interface Handler {
    Reply handle(Call call) throws Exception;
}
