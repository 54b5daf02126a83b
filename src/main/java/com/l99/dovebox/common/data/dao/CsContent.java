/*
 * Serializable pairing of a source image description with a list of SingleTieTu items, each with
 * its own position, scale and rotation.
 */
package com.l99.dovebox.common.data.dao;

import java.io.Serializable;
import java.util.List;

public class CsContent implements Serializable{
	private static final long serialVersionUID = -7898019299038520641L;
	public SrcInfo srcInfo;
	public List<SingleTieTu> pinupInfo;
}
