/*
 * Has getters only, so values reach the six string fields solely by reflection on their names. Any
 * key absent from the input leaves its field null.
 */
package com.ixlavik.intelligenceportal.model.pronunciation;

/**
 * 语音调用查询的一条结果 (one entry of "results"; filled by Gson from the field names).
 */
public class SpeechContentEntity {

	private String question;
	private String textAnswer;
	private String classOne;
	private String classTwo;
	private String classThree;
	private String problem;

	public String getQuestion() {
		return question;
	}

	public String getTextAnswer() {
		return textAnswer;
	}

	public String getClassTwo() {
		return classTwo;
	}

	public String getClassThree() {
		return classThree;
	}

	public String getClassOne() {
		return classOne;
	}

	public String getProblem() {
		return problem;
	}
}
