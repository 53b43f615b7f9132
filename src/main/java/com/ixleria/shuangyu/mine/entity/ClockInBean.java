/*
 * Holds one sign-in record: a time, an int type and a count of consecutive days, all plain values
 * filled by setters.
 */
package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;

public class ClockInBean implements Serializable {
	/**
	 * Boxed Long, so it can be null; unboxing it without a check throws NullPointerException.
	 */
	private Long signTime;
	private int signType;
	private int sustainDay;

	public Long getSignTime() {
		return signTime;
	}

	public void setSignTime(Long signTime) {
		this.signTime = signTime;
	}

	public int getSignType() {
		return signType;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public int getSustainDay() {
		return sustainDay;
	}

	public void setSustainDay(int sustainDay) {
		this.sustainDay = sustainDay;
	}
}
