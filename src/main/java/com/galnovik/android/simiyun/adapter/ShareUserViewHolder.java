/*
 * Caches the name view and cancel button of a share user row for reuse.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.Button;
import android.widget.TextView;

final class ShareUserViewHolder {
	TextView username;
	Button cancelButton;
}
