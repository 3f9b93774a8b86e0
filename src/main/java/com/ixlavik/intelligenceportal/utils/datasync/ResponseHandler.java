/*
 * Routes each response Message by its what code to PortalDataManager. Codes in the first two
 * groups carry an already parsed TypedParseResponse and go to handleResult or handleModules. Codes
 * 1000006 and 1000007, and every unlisted code, are first parsed from msg.obj with
 * BaseParseResponse. The success flag is true only when the header's retStatus is 0.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

import android.os.Handler;
import android.os.Message;

import com.ixlavik.intelligenceportal.model.BaseParseResponse;
import com.ixlavik.intelligenceportal.model.ParseResponse;
import com.ixlavik.intelligenceportal.model.TypedParseResponse;
import com.ixlavik.intelligenceportal.utils.LogUtil;

/**
 * 
 * 类描述 资源数据接收处理类
 */
final class ResponseHandler extends Handler {
    /**
     * The manager whose handleResult and handleModules receive every routed response.
     */
    final PortalDataManager manager;

    ResponseHandler(PortalDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // These codes carry an already parsed TypedParseResponse and go to handleResult. A retStatus
        // of 0 means success.
        switch (msg.what) {
        case 1:
        case 4:
        case 12:
        case 15:
        case 308:
        case 512:
        case 1024:
        case 4097:
        case 4098:
        case 4099:
        case 4102:
        case 4103:
        case 4104:
        case 4105:
        case 4112:
        case 4113:
        case 4114:
        case 4352:
        case 4353:
        case 7777:
        case 7778:
        case 65539: {
            // A null obj is reported as a failure with an empty string as the body.
            if (msg.obj != null) {
                TypedParseResponse res1 = (TypedParseResponse) msg.obj;
                // requestType holds the header's retStatus; msg.what, not this value, is what gets
                // forwarded as the request code.
                int requestType = res1.getHeader().getRetStatus();
                if (requestType == 0) {
                    manager.handleResult(msg.what, res1.getBody(),
                            true);
                } else {
                    manager.handleResult(msg.what, res1.getBody(),
                            false);
                }
            } else {
                manager.handleResult(msg.what, "", false);
            }
            break;
        }
        // These codes go to handleModules, which acts only on 2623 and ignores the rest.
        case 1500:
        case 1501:
        case 2609:
        case 2623:
        case 1000004:
        case 1000005: {
            if (msg.obj != null) {
                TypedParseResponse res1 = (TypedParseResponse) msg.obj;
                int requestType = res1.getHeader().getRetStatus();
                String message = res1.getHeader().getRetMessage();
                if (requestType == 0) {

                    manager.handleModules(msg.what, res1.getBody(), true);
                } else {

                    manager.handleModules(msg.what, res1.getBody(), false);
                }

            } else {

                manager.handleModules(msg.what, "", false);
            }
            break;
        }
        case 1000006:
        case 1000007: {
            // Here msg.obj is raw data that parseResponse turns into a ParseResponse before it is
            // routed to handleModules.
            BaseParseResponse res = new BaseParseResponse();
            try {
                // Logs each message code that reaches this branch at debug level.
                LogUtil.debug("sdfsf", "mHandler msg.what=" + msg.what);
                ParseResponse res1 = res.parseResponse(msg.obj);

                int requestType = res1.getHeader().getRetStatus();
                String message = res1.getHeader().getRetMessage();

                if (requestType == 0) {

                    manager.handleModules(msg.what, res1.getBody(), true);
                } else {

                    manager.handleModules(msg.what, res1.getBody(), false);
                }

            } catch (Exception e) {
                e.printStackTrace();
                manager.handleResult(msg.what, "", false);
            }

            break;
        }
        // Every other code, including the login code 37, is parsed the same way and routed to
        // handleResult.
        default: {
            BaseParseResponse res = new BaseParseResponse();
            try {
                LogUtil.debug("sdfsf", "mHandler msg.what=" + msg.what);
                ParseResponse res1 = res.parseResponse(msg.obj);
                int requestType = res1.getHeader().getRetStatus();

                if (requestType == 0) {
                    manager.handleResult(msg.what, res1.getBody(),
                            true);
                } else {
                    manager.handleResult(msg.what, res1.getBody(),
                            false);
                }

            } catch (Exception e) {
                e.printStackTrace();
                manager.handleResult(msg.what, "", false);
            }

            break;
        }
        }
    }

}
