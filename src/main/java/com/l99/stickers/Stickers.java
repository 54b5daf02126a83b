/*
 * Final class with no fields or methods; it cannot be subclassed and holds no state.
 */
package com.l99.stickers;

public final class Stickers {
}
