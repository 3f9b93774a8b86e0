/*
 * Exposes EJTHttpManger in this package through the same two constructors, each passing its
 * arguments to the superclass unchanged. It adds no behaviour of its own, so all request handling
 * comes from EJTHttpManger.
 */
package com.ixlavik.intelligenceportal.net;

import android.content.Context;
import android.os.Handler;

import com.ixlavik.intelligenceportal.listener.TaskThreadCallback;
import com.ixlavik.intelligenceportal_extends.net.EJTHttpManger;

public final class IpHttpManager extends EJTHttpManger
{
    
    /**
     * 构造
     * 
     * @param context
     * @param callBackHandler
     */
    public IpHttpManager(Context context, Handler callBackHandler)
    {
        super(context, callBackHandler);
    }
    
    /**
     * @param context
     * @param callBackHandler
     * @param callBack
     */
    public IpHttpManager(Context context, Handler callBackHandler, TaskThreadCallback callBack)
    {
        super(context, callBackHandler, callBack);
    }
}
