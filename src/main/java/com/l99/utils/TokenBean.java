/*
 * Pairs a token string with a list of keys, kept as passed.
 */
package com.l99.utils;

import java.util.List;

public class TokenBean {
	public String token;
	public List<String> keys;
	public TokenBean(String token,List<String>keys){
		this.token=token;
		this.keys=keys;
	}
}
