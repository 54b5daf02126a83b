// Helper on top of Eclipse Paho 1.2.5 (served), standing in for the modified Paho fork the MQTT SDK was built on
// (not served). The fork's callback: besides the connection loss it gets each arriving PUBLISH as a packet
// (ReceivedMessage), and deliveryComplete also for the acks of subscribe(String)/unsubscribe(String).
package org.eclipse.paho.client.mqttv3.ext;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.mqtt.client.library.api.PublishedMessage;
import org.mqtt.client.library.api.protocol.packet.ReceivedMessage;

public interface ExtMqttCallback {
    void connectionLost(Throwable cause);

    /** An application message, without the packet; ExtMqttAsyncClient delivers arrivals as packets instead. */
    void messageArrived(String topic, PublishedMessage message) throws Exception;

    /** A PUBLISH packet that arrived on a subscribed topic. */
    void messageArrived(String topic, ReceivedMessage message) throws Exception;

    /** A publish, subscribe(String) or unsubscribe(String) was acknowledged; getResponse() is the ack packet. */
    void deliveryComplete(IMqttDeliveryToken token);
}
