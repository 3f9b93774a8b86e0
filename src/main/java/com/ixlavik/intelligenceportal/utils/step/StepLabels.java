/*
 * Supplies the three step labels for each account flow, passed as the labels argument when
 * building a step grid. Each getter allocates a new array, so a caller can change its copy without
 * affecting later calls.
 */
package com.ixlavik.intelligenceportal.utils.step;

/**
 * 步骤文
 */
public final class StepLabels {

    /**
     * Package-visible and created lazily by getInstance; the getters are static and do not use it.
     */
    static StepLabels instance;

    /**
     * 获取唯一实例
     * @return
     */
    public static StepLabels getInstance() {
        if (instance == null) {
            instance = new StepLabels();
        }

        return instance;
    }

    /**
     * 关联认证步骤名
     * @return
     */
    public static String[] getBindSteps() {
        // Returns the same three labels as getVerifySteps, so the bind and verify flows show
        // identical steps.
        return new String[] { "关联认证", "短信验证", "设置密码" };
    }

    /**
     * 上传照片步骤名
     * @return
     */
    public static String[] getUploadSteps() {
        return new String[] { "上传照片", "录入信息", "短信验证" };
    }

    /**
     * 验证步骤名
     * @return
     */
    public static String[] getVerifySteps() {
        return new String[] { "关联认证", "短信验证", "设置密码" };
    }

    /**
     * 重置密码步骤名
     * @return
     */
    public static String[] getResetPasswordSteps() {
        return new String[] { "录入信息", "短信验证", "重置密码" };
    }

    /**
     * 设置密码步骤名
     * @return
     */
    public static String[] getSetPasswordSteps() {
        return new String[] { "录入信息", "短信验证", "设置密码" };
    }

}
