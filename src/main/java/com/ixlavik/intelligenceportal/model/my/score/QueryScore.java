/*
 * Holds a single total score, kept as a string rather than a number.
 */
package com.ixlavik.intelligenceportal.model.my.score;

public class QueryScore {

	private String totalScore;

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

}
