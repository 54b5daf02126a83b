/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.l99.msg.guide;

public class StubGuide {
}
