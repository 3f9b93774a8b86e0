/*
 * Delivers handler messages to the owning fragment's onPostHandle as a body, a success flag and a
 * status code. The value in msg.what picks one of four paths. Some types already carry a parsed
 * TypedParseResponse, and the rest have their raw obj parsed by BaseParseResponse. Each of those
 * splits again by whether the header's return message is passed on through the five-argument
 * overload. Header status 0 means success and any other status is passed through with success
 * false, while a missing or unparseable obj becomes status -1 with an empty body.
 */
package com.ixlavik.intelligenceportal;

import android.os.Handler;
import android.os.Message;

import com.ixlavik.intelligenceportal.model.BaseParseResponse;
import com.ixlavik.intelligenceportal.model.ParseResponse;
import com.ixlavik.intelligenceportal.model.TypedParseResponse;
import com.ixlavik.intelligenceportal.utils.CrashLogger;
import com.ixlavik.intelligenceportal.utils.LogUtil;

final class BaseFragmentHandler extends Handler {
	/**
	 * Receives every result; the handler calls only onPostHandle on it.
	 */
	final BaseFragment fragment;

	BaseFragmentHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			// Example: type 1500 with header status 0 becomes onPostHandle(1500, body, true, 0,
			// retMessage), while unlisted type 37 falls to the default parsing path.
			switch (msg.what) {
			// 已解析好的返回数据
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
			case 65539:
				// These types carry an already parsed TypedParseResponse; a null obj is reported as
				// failure with an empty body and status -1.
				if (msg.obj != null) {
					LogUtil.debug("requestType-BaseFragment", msg.what+"  "+IpApplication.getInstance().getUserId_2());
					TypedParseResponse reponse = (TypedParseResponse) msg.obj;
					// Only 0 counts as success, so a header status of 3 reaches the fragment as
					// (what, body, false, 3).
					final int retStatus = reponse.getHeader().getRetStatus();
					if (retStatus == 0) {
						fragment.onPostHandle(msg.what, reponse.getBody(), true, 0);
					} else {
						fragment.onPostHandle(msg.what, reponse.getBody(), false, retStatus);
					}
				} else {
					fragment.onPostHandle(msg.what, "", false, -1);
				}
				break;
			// 已解析好的返回数据，同时回传返回信息
			case 1500:
			case 1501:
			case 2609:
			case 2623:
			case 1000004:
			case 1000005:
				if (msg.obj != null) {
					LogUtil.debug("requestType-BaseFragment", msg.what+"  "+IpApplication.getInstance().getUserId_2());
					TypedParseResponse reponse = (TypedParseResponse) msg.obj;
					final int retStatus = reponse.getHeader().getRetStatus();
					// The message is read before the status branch, so both the success and the
					// failure call carry it.
					final String retMessage = reponse.getHeader().getRetMessage();
					if (retStatus == 0) {
						fragment.onPostHandle(msg.what, reponse.getBody(), true, 0, retMessage);
					} else {
						fragment.onPostHandle(msg.what, reponse.getBody(), false, retStatus, retMessage);
					}
				} else {
					fragment.onPostHandle(msg.what, "", false, -1, "");
				}
				break;
				
			// 需要解析原始数据，同时回传返回信息
			case 1000006:
			case 1000007:
			
				// Raw obj is parsed here; any parse failure is reported with status -1 through the
				// five-argument overload, with an empty message on that path.
				BaseParseResponse baseParseResponse1 = new BaseParseResponse();
				// This try also covers onPostHandle, so an exception thrown by the fragment leads
				// to a second onPostHandle call that reports -1.
				try {
					LogUtil.debug("sdfsf", "mHandler msg.obj="+msg.obj);
					LogUtil.debug("requestType-BaseFragment", msg.what+"  "+IpApplication.getInstance().getUserId_2());
					ParseResponse response = baseParseResponse1.parseResponse(msg.obj);
					int retStatus = response.getHeader().getRetStatus();
					String retMessage = response.getHeader().getRetMessage();
					if (retStatus == 0) {
						fragment.onPostHandle(msg.what, response.getBody(), true, 0, retMessage);
					} else {
						fragment.onPostHandle(msg.what, response.getBody(), false, retStatus, retMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
					fragment.onPostHandle(msg.what, "", false, -1, "");
				}
				break;
			default:
				BaseParseResponse baseParseResponse = new BaseParseResponse();
				// As above, a throw from parsing or from the fragment callback ends in one more
				// call with an empty body and status -1.
				try {
					LogUtil.debug("sdfsf", "mHandler msg.obj="+msg.obj);
					LogUtil.debug("requestType-BaseFragment", msg.what+"  "+IpApplication.getInstance().getUserId_2());
					ParseResponse response = baseParseResponse.parseResponse(msg.obj);
					int retStatus = response.getHeader().getRetStatus();
					if (retStatus == 0) {
						fragment.onPostHandle(msg.what, response.getBody(), true, 0);
					} else {
						fragment.onPostHandle(msg.what, response.getBody(), false, retStatus);
					}
				} catch (Exception e) {
					e.printStackTrace();
					fragment.onPostHandle(msg.what, "", false, -1);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashLogger.recordCrash(e, IpApplication.getInstance(),"BaseFragment Parse OBJ:"+msg.obj);
		}
	}

}
