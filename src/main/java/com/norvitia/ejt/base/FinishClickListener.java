/*
 * Click handler that finishes the BaseActivity it was built with; showTop attaches it to the back
 * button.
 */
package com.norvitia.ejt.base;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  private final BaseActivity activity;

  FinishClickListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
