/*
 * Empty class with no fields or methods.
 */
package com.l99.ui.index.friendscircle;

public class FriendsCircleStub {
}
