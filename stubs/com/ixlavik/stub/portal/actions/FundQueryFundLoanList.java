package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, fund/queryFundLoanList (trade code 1504, the next page of a loan's
 * repayments): the page of fund/queryFundLoan that starts at the request's index.
 */
public final class FundQueryFundLoanList implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        return new FundQueryFundLoan().handle(request, server);
    }
}
