/*
 * Package-private interface that declares no methods.
 */
package com.l99.ui.newmessage.fragment.likeme;

interface LikeMeCallback {
}
