/*
 * Read-only view of a place: id, latitude and longitude as strings, name, category image and
 * address.
 */
package com.l99.interfaces;

public interface IVillage {
   public long getId();
   public String getLat();
   public String getLng();
   public String getName();
   public String getCatImage();
   public String getAddress();
}
