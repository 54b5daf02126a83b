/*
 * Immutable triple of a type id, a fee and a time, all set once in the constructor and only read
 * afterwards.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class ResType implements Serializable{
	private static final long serialVersionUID = -1284012981430746844L;
	
	public final int type_id;
    public final int fee;
    public final int time;
    
    /**
     * The parameter named type is stored in type_id.
     */
    public ResType(int type, int fee, int time) {
        super();
        this.type_id = type;
        this.fee = fee;
        this.time = time;
    }
    
	public int getType_id() {
		return type_id;
	}


	public int getFee() {
		return fee;
	}


	public int getTime() {
		return time;
	}
}
