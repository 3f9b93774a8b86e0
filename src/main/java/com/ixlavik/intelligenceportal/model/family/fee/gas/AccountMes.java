/*
 * Outer wrapper whose single field, also named accountMes, holds an UnbindFeeList. It has no
 * logic, and the field is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.fee.gas;

/**
 * 用能-查询不需要绑定的账户列表总集合
 */
public class AccountMes {

	private UnbindFeeList accountMes;

    public UnbindFeeList getAccountMes() {
        return accountMes;
    }

    public void setAccountMes(UnbindFeeList accountMes) {
        this.accountMes = accountMes;
    }
}
