/*
 * Plain holder for the fields of a login response; PortalDataManager fills them directly through
 * package access.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

/**
 * 
 * 类描述 用户会话信息
 */
public final class UserSession {

    int resultFlag;

    String mobile;

    String userId;

    String sessionToken;

    String sessionRandom;

    String loginName;

    /**
     * 实名认证状态
     */
    String realNameState;

    String squaredFlag;
}
