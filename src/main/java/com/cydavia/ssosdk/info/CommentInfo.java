package com.cydavia.ssosdk.info;

import java.io.Serializable;

/**
 * One user's comment on an app, as a comment list hands it on; the app's code reads none of its
 * fields.
 */
public class CommentInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
