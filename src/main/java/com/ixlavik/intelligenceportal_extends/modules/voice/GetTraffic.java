/*
 * Keeps a place and a content string next to the activity; creating an instance overwrites the
 * activity's place1, so the last instance built decides its value.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

/**
 * Holds a place and text for a traffic query; run does nothing.
 */
class GetTraffic implements Runnable {

	final PronunciationActivity activity;
	/**
	 * place and stringContent are neither private nor final, so other classes in this package can
	 * change them after construction.
	 */
	String place;
	String stringContent;

	public GetTraffic(final PronunciationActivity activity, final String place,
			final String stringContent) {
		this.activity = activity;
		this.place = place;
		// The constructor itself stores place on the activity, even if run never executes.
		activity.place1=place;
		this.stringContent = stringContent;
	}

	@Override
	public void run() {
	}
}
