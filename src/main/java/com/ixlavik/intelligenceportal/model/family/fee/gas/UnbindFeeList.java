/*
 * Sorts UnbindFee accounts into separate gas, power and water lists, and also holds a
 * bandingTypeReturn string. Each list is set on its own and is null until assigned.
 */
package com.ixlavik.intelligenceportal.model.family.fee.gas;

import java.util.List;

/**
 * 用能-查询不需要绑定的账户列表
 */
public class UnbindFeeList {

	/**
	 * All three lists share the UnbindFee type, so the only way to tell an entry's utility kind is
	 * by which list holds it.
	 */
	private List<UnbindFee> gasAccountMes;
    private List<UnbindFee> powerAccountMes;
    private List<UnbindFee> waterAccountMes;
    /**
     * This is kept as raw text, and no allowed values are defined or checked here.
     */
    private String bandingTypeReturn;

    public List<UnbindFee> getWaterAccountMes() {
        return waterAccountMes;
    }

    public void setWaterAccountMes(List<UnbindFee> waterAccountMes) {
        this.waterAccountMes = waterAccountMes;
    }

    public List<UnbindFee> getPowerAccountMes() {
        return powerAccountMes;
    }

    public void setPowerAccountMes(List<UnbindFee> powerAccountMes) {
        this.powerAccountMes = powerAccountMes;
    }

    public List<UnbindFee> getGasAccountMes() {
        return gasAccountMes;
    }

    public void setGasAccountMes(List<UnbindFee> gasAccountMes) {
        this.gasAccountMes = gasAccountMes;
    }

    public String getBandingTypeReturn() {
        return bandingTypeReturn;
    }

    public void setBandingTypeReturn(String bandingTypeReturn) {
        this.bandingTypeReturn = bandingTypeReturn;
    }
}
