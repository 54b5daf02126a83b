// Stand-in for smackx ping (org.jivesoftware.smackx.ping.packet.Ping, XEP-0199), which smackx 3.2.1 (the served
// version) does not have. A ping is a get IQ with <ping xmlns='urn:xmpp:ping'/>; the answer (pong) is an empty
// result IQ.
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.IQ;

public class Ping extends IQ {
    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    public Ping() {
        setType(IQ.Type.GET);
    }

    public Ping(String to) {
        this();
        setTo(to);
    }

    @Override
    public String getChildElementXML() {
        if (getType() == IQ.Type.RESULT) {
            return null;
        }
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
    }
}
