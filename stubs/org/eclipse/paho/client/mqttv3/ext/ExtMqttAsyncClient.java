// Helper on top of Eclipse Paho 1.2.5 (served), standing in for the modified Paho fork the MQTT SDK was built on
// (not served). Adds what the fork had and Paho lacks:
//  - publish(topic, payload, qos, retained, msgId): the PUBLISH goes out with the caller's message id (1..65535;
//    any other value lets Paho pick one), so the ack can be matched to the sender's temp id;
//  - subscribe(String) without a QoS (QoS 1), and unsubscribe(String), whose acks (SUBACK/UNSUBACK) are reported
//    through ExtMqttCallback.deliveryComplete like a publish's;
//  - setCallback(ExtMqttCallback): arriving messages are handed over as ReceivedMessage packets.
// (The package differs from Paho's own because the Paho jar is signed.)
package org.eclipse.paho.client.mqttv3.ext;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;
import org.mqtt.client.library.api.protocol.packet.ReceivedMessage;

public class ExtMqttAsyncClient extends MqttAsyncClient {
    public static final int DEFAULT_SUBSCRIBE_QOS = 1;

    private volatile ExtMqttCallback extCallback;

    /** Reports the ack of subscribe(String) / unsubscribe(String); a failure is left to the caller's timeout. */
    private final IMqttActionListener ackReporter = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken token) {
            ExtMqttCallback callback = extCallback;
            if (callback != null) {
                callback.deliveryComplete(new AckToken(token));
            }
        }

        @Override
        public void onFailure(IMqttToken token, Throwable exception) {
        }
    };

    public ExtMqttAsyncClient(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
        super(serverURI, clientId, persistence);
    }

    public void setCallback(final ExtMqttCallback callback) {
        extCallback = callback;
        if (callback == null) {
            super.setCallback(null);
            return;
        }
        super.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                callback.messageArrived(topic, new ReceivedMessage(topic, message));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                callback.deliveryComplete(token);
            }
        });
    }

    public IMqttToken subscribe(String topicFilter) throws MqttException {
        return subscribe(topicFilter, DEFAULT_SUBSCRIBE_QOS, null, ackReporter);
    }

    @Override
    public IMqttToken unsubscribe(String topicFilter) throws MqttException {
        return unsubscribe(topicFilter, null, ackReporter);
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained, int msgId) throws MqttException {
        MqttTopic.validate(topic, false);
        final MqttMessage message = new MqttMessage(payload);
        message.setQos(qos);
        message.setRetained(retained);
        MqttDeliveryToken token = new MqttDeliveryToken(getClientId()) {
            {
                setMessage(message);
            }
        };
        token.internalTok.setTopics(new String[]{topic});
        MqttPublish publish = new MqttPublish(topic, message);
        if (qos > 0 && msgId > 0 && msgId <= 0xFFFF) {
            publish.setMessageId(msgId);
        }
        comms.sendNoWait(publish, token);
        return token;
    }

    /** A subscribe/unsubscribe token seen as a delivery token: no message, the rest from the token. */
    private static final class AckToken implements IMqttDeliveryToken {
        private final IMqttToken token;

        AckToken(IMqttToken token) {
            this.token = token;
        }

        @Override
        public MqttMessage getMessage() {
            return null;
        }

        @Override
        public void waitForCompletion() throws MqttException {
            token.waitForCompletion();
        }

        @Override
        public void waitForCompletion(long timeout) throws MqttException {
            token.waitForCompletion(timeout);
        }

        @Override
        public boolean isComplete() {
            return token.isComplete();
        }

        @Override
        public MqttException getException() {
            return token.getException();
        }

        @Override
        public void setActionCallback(IMqttActionListener listener) {
            token.setActionCallback(listener);
        }

        @Override
        public IMqttActionListener getActionCallback() {
            return token.getActionCallback();
        }

        @Override
        public IMqttAsyncClient getClient() {
            return token.getClient();
        }

        @Override
        public String[] getTopics() {
            return token.getTopics();
        }

        @Override
        public void setUserContext(Object userContext) {
            token.setUserContext(userContext);
        }

        @Override
        public Object getUserContext() {
            return token.getUserContext();
        }

        @Override
        public int getMessageId() {
            return token.getMessageId();
        }

        @Override
        public int[] getGrantedQos() {
            return token.getGrantedQos();
        }

        @Override
        public boolean getSessionPresent() {
            return token.getSessionPresent();
        }

        @Override
        public MqttWireMessage getResponse() {
            return token.getResponse();
        }
    }
}
