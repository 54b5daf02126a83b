// Stand-in for the app's REST API (no registry serves it): one path of the in-memory test server.
package standin.server;

/**
 * Answers one path. The result is a JsonElement (sent as JSON), a String (plain text) or a
 * byte[] (a stored upload).
 */
interface Route {
    Object handle(Req req);
}
