/*
 * Serializable record of a placed sticker's rotation, scale, position, ids and path, with a
 * toString that lists every field.
 */
package com.l99.stickers.model;

import java.io.Serializable;

public  class StickerPositionInfo implements Serializable{
		/**
		 * A fixed serialVersionUID keeps earlier serialized forms readable after compatible class
		 * changes.
		 */
		private static final long serialVersionUID = 1L;
		public float ratate;
		public float scale;
		public int x;
		public int y;
		public int illustrationId;
		public int id;
		public String path;
		public String toString() {
			return "StickerPositionInfo [ratate=" + ratate + ", scale=" + scale + ", x=" + x + ", y=" + y
					+ ", illustrationId=" + illustrationId + ", id=" + id + ", path="
					+ path + "]";
		}
		
	}
