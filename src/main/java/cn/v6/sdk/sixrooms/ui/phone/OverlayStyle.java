/*
 * Two overlay styles, BLACK and TRANSPARENT, with no fields or behaviour.
 */
package cn.v6.sdk.sixrooms.ui.phone;

enum OverlayStyle {
    BLACK, TRANSPARENT
}
