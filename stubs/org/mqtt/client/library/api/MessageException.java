// Stand-in for the MQTT client library API (org.mqtt.client.library.api.MessageException), which no registry
// serves: a message whose content cannot be read.
package org.mqtt.client.library.api;

public class MessageException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }

    public MessageException(Throwable cause) {
        super(cause);
    }
}
