/*
 * Lets an implementer report which search type it handles, as an int.
 */
package com.l99.interfaces;

public interface ISearchListener {
	public int returnType();
}
