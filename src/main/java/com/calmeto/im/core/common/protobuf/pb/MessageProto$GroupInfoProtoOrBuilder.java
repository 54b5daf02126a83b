/*
 * Read-only accessors for one group record, implemented by MessageProto$GroupInfoProto, whose list
 * GroupListMsg exposes through getGroupOrBuilderList. Each field comes as a has/get pair, and text
 * fields also have a Bytes getter.
 */
package com.calmeto.im.core.common.protobuf.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface MessageProto$GroupInfoProtoOrBuilder
  extends MessageOrBuilder
{
  /**
   * has reports whether the field was set; get still returns a value when it was not, the field's
   * default, so check has first when absence matters.
   */
  public abstract boolean hasRoomId();
  
  public abstract int getRoomId();
  
  public abstract boolean hasName();
  
  public abstract String getName();
  
  /**
   * The same text as getName, returned as a ByteString.
   */
  public abstract ByteString getNameBytes();
  
  public abstract boolean hasSubject();
  
  public abstract String getSubject();
  
  public abstract ByteString getSubjectBytes();
  
  public abstract boolean hasCurrentCount();
  
  public abstract int getCurrentCount();
  
  public abstract boolean hasCondition();
  
  public abstract String getCondition();
  
  public abstract ByteString getConditionBytes();
  
  public abstract boolean hasOpenfireId();
  
  public abstract int getOpenfireId();
  
  public abstract boolean hasOpenfireJID();
  
  public abstract String getOpenfireJID();
  
  public abstract ByteString getOpenfireJIDBytes();
  
  public abstract boolean hasMaxCount();
  
  public abstract int getMaxCount();
  
  public abstract boolean hasOwnerId();
  
  /**
   * The owner id is a 64-bit long, unlike the 32-bit int room and Openfire ids.
   */
  public abstract long getOwnerId();
  
  public abstract boolean hasOwnerImg();
  
  public abstract String getOwnerImg();
  
  public abstract ByteString getOwnerImgBytes();
  
  public abstract boolean hasOwnerName();
  
  public abstract String getOwnerName();
  
  public abstract ByteString getOwnerNameBytes();
  
  public abstract boolean hasLogo();
  
  public abstract String getLogo();
  
  public abstract ByteString getLogoBytes();
  
  public abstract boolean hasIsVip();
  
  public abstract boolean getIsVip();
  
  public abstract boolean hasIsAnonymous();
  
  /**
   * Anonymity is an int rather than a boolean, so callers compare numbers, not true or false.
   */
  public abstract int getIsAnonymous();
  
  public abstract boolean hasStatus();
  
  public abstract boolean getStatus();
  
  public abstract boolean hasIsEncrypt();
  
  public abstract boolean getIsEncrypt();
  
  public abstract boolean hasIsOwner();
  
  public abstract boolean getIsOwner();
  
  public abstract boolean hasIsMember();
  
  public abstract boolean getIsMember();
}
