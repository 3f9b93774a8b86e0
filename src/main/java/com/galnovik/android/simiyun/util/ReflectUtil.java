/*
 * Wraps Java reflection so that each step returns null instead of throwing: forName, then
 * getMethod or getMethodWithParams, then invokeMethod or invokeStatic. Each step accepts a null
 * from the one before, so a chain for an absent class or method ends in null, with the cause
 * written to Logcat at debug level.
 */
package com.galnovik.android.simiyun.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static Class forName(String name){
		Class cls = null;
		try {
			cls = Class.forName(name);
		} catch (ClassNotFoundException e) {
			Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
		}
		return cls;
	}

	public static Method getMethod(Class cls, String methodName){
		Method method = null;

		try {
			if(cls != null)
				method = cls.getMethod(methodName);
		} catch (NoSuchMethodException e) {
			Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
		}
		return method;
	}

	@SuppressWarnings("rawtypes")
	public static Method getMethodWithParams(Class cls, String methodName, Class[] paramTypes){
		Method method = null;
		try {
			if(cls != null)
				method = cls.getMethod(methodName, paramTypes);
		} catch (NoSuchMethodException e) {
			Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
		}
		return method;
	}

	public static Object invokeMethod(Method method, Object obj, Object... args){
		Object ret = null;
		if(method != null)
			try {
				// obj may be null for a static method; a null result can mean a null or void
				// return as well as a failure.
				ret = method.invoke(obj, args);
			} catch (IllegalArgumentException e) {
				Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
			} catch (IllegalAccessException e) {
				Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
			} catch (InvocationTargetException e) {
				// For InvocationTargetException the logged cause is the exception thrown by the
				// invoked method itself.
				Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
			}
		return ret;
	}

	public static Object invokeStatic(Method method){
		Object ret = null;
		if(method != null)
			try {
				// Passes no receiver and no arguments, matching a public static method without
				// parameters.
				ret = method.invoke(null);
			} catch (IllegalArgumentException e) {
				Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
			} catch (IllegalAccessException e) {
				Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
			} catch (InvocationTargetException e) {
				Log.d(ReflectUtil.class.getName(), e.getMessage()==null?"none error message":e.getMessage(), e.getCause());
			}
		return ret;
	}
}
