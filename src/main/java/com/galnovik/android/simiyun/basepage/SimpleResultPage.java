/*
 * ListPage subclass whose onResult callback accepts request outcomes and ignores all of them.
 */
package com.galnovik.android.simiyun.basepage;

import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.task.ListPage;

public class SimpleResultPage extends ListPage {

    public void onResult(Bundle state, boolean result, String msg, Object obj, ApiException error) {
    }

}
