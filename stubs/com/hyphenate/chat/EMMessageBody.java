// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessageBody), which no registry serves.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
