/*
 * Declares an empty package-private final class with no members.
 */
package com.l99.bedutils.executor;

final class MainHandler$1 {
}
