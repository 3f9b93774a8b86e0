package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, fund/queryFundLoan (trade code 1503, 个人贷款帐户查询): the loan
 * (records of this action) of the fund account (accountId, the ID number) with the request's
 * loanid, its repayments (loanDetailList) cut to the page that starts at the 1-based index and
 * holds rowNumber rows; an unknown loan answers returnflag "1" and no rows.
 */
public final class FundQueryFundLoan implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject loan : server.records("fund/queryFundLoan")) {
            if (request.field("accountId").equalsIgnoreCase(loan.optString("accountId"))
                    && request.field("loanid").equals(loan.optString("loanid"))) {
                JSONObject body = new JSONObject(loan.toString());
                JSONArray rows = loan.optJSONArray("loanDetailList");
                int from = request.field("index").isEmpty() ? 0 : Integer.parseInt(request.field("index")) - 1;
                int count = request.field("rowNumber").isEmpty() ? rows.length() : Integer.parseInt(request.field("rowNumber"));
                JSONArray page = new JSONArray();
                for (int i = from; i < rows.length() && i < from + count; i++) {
                    page.put(rows.get(i));
                }
                return body.put("loanDetailList", page);
            }
        }
        return new JSONObject().put("returnflag", "1").put("returnMsg", "无此贷款帐户")
                .put("loanDetailList", new JSONArray());
    }
}
