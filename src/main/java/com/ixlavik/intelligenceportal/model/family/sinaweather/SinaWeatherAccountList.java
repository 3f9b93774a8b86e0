/*
 * Holds SinaWeatherAccount objects, a type from the parent model.family package, in the homes
 * list; the setter stores the given list reference directly.
 */
package com.ixlavik.intelligenceportal.model.family.sinaweather;

import com.ixlavik.intelligenceportal.model.family.SinaWeatherAccount;

import java.util.List;

public class SinaWeatherAccountList {
	private List<SinaWeatherAccount> homes;

	public List<SinaWeatherAccount> getHomes() {
		return homes;
	}

	public void setHomes(List<SinaWeatherAccount> homes) {
		this.homes = homes;
	}
	
}
