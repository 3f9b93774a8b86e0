package com.ixlavik.intelligenceportal.activity.family.device;

import com.ixlavik.intelligenceportal.BaseActivity;

/**
 * @ClassName: FamilyRemoteInputActivity
 * @Description: 遥控输入串号界面
 *
 */
public class FamilyRemoteInputActivity extends BaseActivity {

}
