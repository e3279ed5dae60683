/*
 * Part of the replacement back-end server (stubs/server/BackendServer): one area's endpoints. A routes class
 * registers its endpoints with server.on(method, host, path, handler) and keeps its data in server.store().
 * BackendServer.routes() lists the classes served.
 */
package server;

public interface Routes {
    void register(BackendServer server);
}
