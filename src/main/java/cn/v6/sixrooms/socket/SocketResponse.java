/*
 * Event object pairing a source with one SocketMessage; SocketReader hands these to callbacks.
 */
package cn.v6.sixrooms.socket;

import java.util.EventObject;

public class SocketResponse extends EventObject {

    private static final long serialVersionUID = 7537330765566764653L;

	private SocketMessage message;

    /**
     * This constructor leaves message null.
     */
    public SocketResponse(Object source) {
        super(source);
    }

    public SocketResponse(Object source, SocketMessage message) {
        this(source);
        this.message = message;
    }

    public SocketMessage getMessage() {
        return message;
    }

}
