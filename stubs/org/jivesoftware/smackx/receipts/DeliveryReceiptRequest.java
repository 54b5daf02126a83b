// Stand-in for smackx receipts (org.jivesoftware.smackx.receipts.DeliveryReceiptRequest, XEP-0184), which
// smackx 3.2.1 (the served version) does not have.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;

public class DeliveryReceiptRequest implements PacketExtension {
    public static final String ELEMENT = "request";
    public static final String NAMESPACE = "urn:xmpp:receipts";

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
    }
}
