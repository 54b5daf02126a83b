/*
 * A two-valued setting: public or private.
 */
package cn.v6.sdk.sixrooms.ui.phone;

public enum PrivacyLevel {
	PUBLIC, PRIVATE
}
