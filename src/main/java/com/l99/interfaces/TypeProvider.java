/*
 * One method returning an int type code chosen by the implementer.
 */
package com.l99.interfaces;

public interface TypeProvider {
	int returnType();
}
