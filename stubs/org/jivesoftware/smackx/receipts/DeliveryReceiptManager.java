// Stand-in for smackx receipts (org.jivesoftware.smackx.receipts.DeliveryReceiptManager, XEP-0184), which
// smackx 3.2.1 (the served version) does not have. Only the static helpers the app uses.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class DeliveryReceiptManager {
    /** Marks the message as asking for a delivery receipt (adds the urn:xmpp:receipts request element). */
    public static void addDeliveryReceiptRequest(Message message) {
        if (!hasDeliveryReceiptRequest(message)) {
            message.addExtension(new DeliveryReceiptRequest());
        }
    }

    public static boolean hasDeliveryReceiptRequest(Packet packet) {
        return packet.getExtension(DeliveryReceiptRequest.ELEMENT, DeliveryReceiptRequest.NAMESPACE) != null;
    }
}
