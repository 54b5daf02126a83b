// Stand-in for the MQTT client library API (org.mqtt.client.library.api.PublishedMessage), which no registry
// serves: an application message (topic, payload, QoS, retained flag), serializable so it can travel in an Intent.
package org.mqtt.client.library.api;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.io.Serializable;

public class PublishedMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String topic;
    private final byte[] payload;
    private final int qos;
    private final boolean retained;
    private final int messageId;

    public PublishedMessage(String topic, byte[] payload, int qos, boolean retained, int messageId) {
        this.topic = topic;
        this.payload = payload == null ? new byte[0] : payload;
        this.qos = qos;
        this.retained = retained;
        this.messageId = messageId;
    }

    public PublishedMessage(String topic, MqttMessage message) {
        this(topic, message.getPayload(), message.getQos(), message.isRetained(), message.getId());
    }

    public String getTopic() {
        return topic;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getPayloadBytes() {
        return payload;
    }

    public int getQos() {
        return qos;
    }

    public boolean isRetained() {
        return retained;
    }

    public int getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return new String(payload);
    }
}
