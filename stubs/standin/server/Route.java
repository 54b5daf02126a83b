// Stand-in for the app's REST API (no registry serves it): one path of the in-memory test server.
package standin.server;

/**
 * Answers one path. The result is a JsonElement (sent as JSON), a String (plain text), a
 * byte[] (a stored upload) or a java.net.URI (a redirect there).
 */
interface Route {
    Object handle(Req req);
}
