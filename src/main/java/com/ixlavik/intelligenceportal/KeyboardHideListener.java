/*
 * Click listener that hides the soft keyboard from the activity's focused view. It does nothing
 * when the input method is inactive or no view has focus. A NullPointerException raised on the way
 * is printed and ignored.
 */
package com.ixlavik.intelligenceportal;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  KeyboardHideListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    try
    {
      InputMethodManager localInputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
      if ((localInputMethodManager.isActive()) && (this.activity.getCurrentFocus() != null))
        localInputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    catch (NullPointerException localNullPointerException)
    {
      localNullPointerException.printStackTrace();
    }
  }
}
