package com.l99.interfaces;

/**
 * Supplies an int type code whose values the implementer defines. The search lists take such
 * items as ISearchListener.
 */
public interface TypeProvider extends ISearchListener {
	int returnType();
}
