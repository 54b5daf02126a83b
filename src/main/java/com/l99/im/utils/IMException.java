/*
 * Checked exception for messaging errors, built with or without a message.
 */
package com.l99.im.utils;

public class IMException extends Exception{
	private static final long serialVersionUID = 1L;

	public IMException(){
		
	}
	
    public IMException(String message) {
        super(message);
    }
}
