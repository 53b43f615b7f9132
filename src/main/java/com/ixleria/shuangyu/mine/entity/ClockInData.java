/*
 * Pairs a list of ClockInBean records with a separate day count; days is stored as given, not
 * derived from the list, which stays null until set.
 */
package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;
import java.util.List;

public class ClockInData implements Serializable {
	private List<ClockInBean> list;
	private int days;

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public List<ClockInBean> getList() {
		return list;
	}

	public void setList(List<ClockInBean> list) {
		this.list = list;
	}
}
