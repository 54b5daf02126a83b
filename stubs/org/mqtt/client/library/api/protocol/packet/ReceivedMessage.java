// Stand-in for the MQTT client library API (org.mqtt.client.library.api.protocol.packet.ReceivedMessage), which no
// registry serves: a PUBLISH packet received from the broker (topic, payload, QoS, message id, flags),
// serializable so it can travel in an Intent. ExtMqttAsyncClient hands each arriving message over as one.
package org.mqtt.client.library.api.protocol.packet;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.mqtt.client.library.api.MessageException;

import java.io.Serializable;

public class ReceivedMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String topic;
    private final byte[] payload;
    private final int qos;
    private final int messageId;
    private final boolean retained;
    private final boolean duplicate;

    public ReceivedMessage(String topic, MqttMessage message) {
        this.topic = topic;
        this.payload = message.getPayload();
        this.qos = message.getQos();
        this.messageId = message.getId();
        this.retained = message.isRetained();
        this.duplicate = message.isDuplicate();
    }

    public String getTopic() {
        return topic;
    }

    /** The payload; a packet that came without one cannot be read. */
    public byte[] getPayloadBytes() throws MessageException {
        if (payload == null) {
            throw new MessageException("message without payload on " + topic);
        }
        return payload;
    }

    public byte[] getPayload() throws MessageException {
        return getPayloadBytes();
    }

    public int getQos() {
        return qos;
    }

    public int getMessageId() {
        return messageId;
    }

    public boolean isRetained() {
        return retained;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    @Override
    public String toString() {
        return "PUBLISH topic=" + topic + " msgId=" + messageId + " qos=" + qos
                + " len=" + (payload == null ? 0 : payload.length);
    }
}
