/*
 * Serializable car description: four int fields hold resource IDs for the small and large picture
 * and logo, plus a name and a room id.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 座驾: 图片资源(car/carLarge)、标志资源(carLogo/carLogoLarge)、名称和房间号。
 */
public class CarBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * car and carLogo hold the small versions, carLarge and carLogoLarge the large ones; each is 0
	 * until set.
	 */
	private int car;
	private int carLarge;
	private int carLogo;
	private int carLogoLarge;
	private String carName;
	private String rid;

	public int getCar() {
		return car;
	}

	public void setCar(int car) {
		this.car = car;
	}

	public int getCarLarge() {
		return carLarge;
	}

	public void setCarLarge(int carLarge) {
		this.carLarge = carLarge;
	}

	public int getCarLogo() {
		return carLogo;
	}

	public void setCarLogo(int carLogo) {
		this.carLogo = carLogo;
	}

	public int getCarLogoLarge() {
		return carLogoLarge;
	}

	public void setCarLogoLarge(int carLogoLarge) {
		this.carLogoLarge = carLogoLarge;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

}
