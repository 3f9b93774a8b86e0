/*
 * Wraps a list of WharfEntity items, stored and returned by reference.
 */
package com.ixlavik.intelligenceportal.model.city.ferry;

import java.util.List;

public class Wharfs {
	/**
	 * The field has package access, so classes in this package can reach it directly.
	 */
	List<WharfEntity> wharfs;

	public List<WharfEntity> getWharfs() {
		return wharfs;
	}

	public void setWharfs(List<WharfEntity> wharfs) {
		this.wharfs = wharfs;
	}
}
