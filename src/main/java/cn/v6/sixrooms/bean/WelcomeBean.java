package cn.v6.sixrooms.bean;

/**
 * 欢迎进房消息(123)。
 */
public class WelcomeBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String msg;
	private int prop;
	private String alias;
	private String rid;
	private int driver;
	private String priv;
	private String pngcar;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getProp() {
		return prop;
	}

	public void setProp(int prop) {
		this.prop = prop;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getDriver() {
		return driver;
	}

	public void setDriver(int driver) {
		this.driver = driver;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getPngcar() {
		return pngcar;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}

}
