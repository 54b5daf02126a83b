/*
 * The JVM initializes this class once, on first access to instance, so exactly one LocationHelper
 * is built even with concurrent callers.
 */
package com.l99.smallfeature;

class LocationHelperHolder{
    final static LocationHelper instance = new LocationHelper();
}
