package com.norvitia.ejt.logandreg.activity;

/**
 * Forgotten password, first step: the phone number and the code sent to it, as in registration;
 * a verified number goes on to setting a new password.
 */
public class ForgetPWDActivity extends RegistActivity {

	/**
	 * Only the next screen differs; layout, checks and code requests are those of RegistActivity.
	 */
	@Override
	protected Class<?> nextStep() {
		return ResetPWDActivity.class;
	}
}
