/*
 * Wraps the list of Video terminals, storing and returning the list reference unchanged; it stays
 * null until set.
 */
package com.ixlavik.intelligenceportal.model.family.video;

import java.util.List;

public class VideoBody {

	List<Video> terminals;

	public List<Video> getTerminals() {
		return terminals;
	}

	public void setTerminals(List<Video> terminals) {
		this.terminals = terminals;
	}

}
