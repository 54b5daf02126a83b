// Helper on top of Eclipse Paho 1.2.5 (served), standing in for the modified Paho fork the MQTT SDK was built on
// (not served): the connect options with the client's encrypted identity kept beside user name and password.
package org.eclipse.paho.client.mqttv3.ext;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class ExtMqttConnectOptions extends MqttConnectOptions {
    private String identity;

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
