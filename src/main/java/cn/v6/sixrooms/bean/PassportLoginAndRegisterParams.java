/*
 * Serializable carrier for passport register and login input; username and password are set first,
 * while pck and code stay null until the first register step's reply is copied in.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 通行证注册和登录的参数; pck 和 code 由注册第一步的回复填入。
 */
public class PassportLoginAndRegisterParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private String username;
	private String password;
	/**
	 * Read pck and code only after that reply has been applied, or they are still null.
	 */
	private String pck;
	private String code;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPck() {
		return pck;
	}

	public void setPck(String pck) {
		this.pck = pck;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
