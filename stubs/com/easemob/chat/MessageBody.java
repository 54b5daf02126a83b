// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.MessageBody), which no registry serves.
package com.easemob.chat;

public abstract class MessageBody {
}
