/*
 * Turns posted response messages into ModuleRouter callbacks, keyed on msg.what. Codes 4, 1024 and
 * 1500 carry an already parsed TypedParseResponse; 504 is parsed and only triggers
 * ModuleRouter.reset(); any other code is parsed with BaseParseResponse. Results go to
 * handleResult with the body and a success flag that is true only when retStatus is 0.
 */
package com.ixlavik.intelligenceportal.utils;

import android.os.Handler;
import android.os.Message;

import com.ixlavik.intelligenceportal.model.BaseParseResponse;
import com.ixlavik.intelligenceportal.model.ParseResponse;
import com.ixlavik.intelligenceportal.model.TypedParseResponse;

/**
 * 处理请求返回的结果 Handler
 * 
 */
final class ResponseHandler extends Handler {
	

	final ModuleRouter callback;
	
	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so this must be
	 * built on a thread that has one.
	 */
	ResponseHandler(ModuleRouter callback) {
		super();
		this.callback = callback;
	}
	
	@Override
	public final void handleMessage(Message msg){
		switch (msg.what)
		{
			case 4:
			case 1024:
			case 1500:
				if (msg.obj != null )
				{
					// Nothing catches this cast, so these codes must always post a TypedParseResponse
					// or null.
					TypedParseResponse response = (TypedParseResponse) msg.obj;
					if (response.getHeader().getRetStatus() == 0)
					{
						callback.handleResult(msg.what, response.getBody(), true);
					} else {
						callback.handleResult(msg.what,response.getBody(), false);
					}
				} else
				{
					// A null payload is reported as a failure with an empty body.
					callback.handleResult(msg.what,"", false);
				}
				break;
			case 504:
				// 504 只通知处理完成，不回传结果
			       BaseParseResponse resp = new BaseParseResponse();
				try
				{
					LogUtil.debug("sdfsf", "mHandler msg.obj="+msg.obj);
					// Both outcomes, and a parse error, end in onResponseHandled, so the router is
					// always told the response was handled (reset).
					ParseResponse response = resp.parseResponse(msg.obj);
					int retStatus = response.getHeader().getRetStatus();
					response.getHeader().getRetMessage();
					if (retStatus == 0 )
					{
						response.getBody();
						// reset is static on ModuleRouter, so it does not go through the callback
						// instance.
						ModuleRouter.reset();
					}else
					{
						response.getBody();
						ModuleRouter.reset();
					}
				} catch ( Exception e )
				{
					e.printStackTrace();

					ModuleRouter.reset();
				}
				break;
			default:
				BaseParseResponse resp1 = new  BaseParseResponse ();
				try
				{
					LogUtil.debug("sdfsf", "mHandler msg.obj="+msg.obj);
					ParseResponse response1 = resp1
								.parseResponse(msg.obj);
					if (response1.getHeader().getRetStatus() == 0 )
						{
							callback.handleResult(msg.what,response1.getBody(), true);
						} else {
							callback.handleResult(msg.what,response1.getBody(), false);
						}
					}
				catch ( Exception e )
				{
					// Any exception from parsing or from reading the header becomes a failure
					// report with an empty body.
					e.printStackTrace();
					callback.handleResult(msg.what,"", false);
				}
				break;
		}
	}
}
