/*
 * Loads images from URLs into ImageViews without blocking the caller, caching decoded drawables by
 * URL as soft references. imgLoader asks asyncLodaBitmap for a cached drawable and sets it at once
 * on a hit. On a miss the download runs on a pool of ten threads, the result is stored in the
 * shared synchronized map, and the callback is posted through the Handler. The Handler is bound to
 * the looper of the thread that constructs the loader.
 */
package com.norvitia.ejt.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
	/**
	 * Soft references let the garbage collector reclaim drawables under memory pressure; a cleared
	 * reference then yields null and the image is fetched again.
	 */
	Map<String,SoftReference<Drawable>> bmmap=Collections.synchronizedMap(new HashMap<String,SoftReference<Drawable>>());
    private ExecutorService executorService = Executors.newFixedThreadPool(10);//固定十个线程来执行任务  
    final Handler handler = new Handler();   
    
    /** 
     * 加载图片 
     */  
    public void imgLoader(final String url,final ImageView view){  
    	// A null return means a download was queued and the callback will set the view later.
    	final Drawable cachedImage=asyncLodaBitmap(url, new ImageCallback() {  
            public Drawable returnimageloaded(Drawable imageDrawable) { 
            	return imageDrawable;
			}
            public void imageLoaded(final Drawable imageDrawable) { 
                view.setImageDrawable(imageDrawable); 
            }   
    	 });  
        if (cachedImage != null){  
            view.setImageDrawable(cachedImage);  
        }  
    }  
    
    /** 
     * 加载图片 
     */  
    private Drawable asyncLodaBitmap(final String url,final ImageCallback c){  
    	boolean flag=bmmap.containsKey(url);  
    	Drawable drawable=null;
        // The map may hold a key whose reference was cleared, so a null from get() is treated as a
        // miss.
        if (flag && bmmap.get(url) != null){    
        	drawable = bmmap.get(url).get();   
        }
        if (drawable == null){  
        	 executorService.submit(new Runnable() {   
                 public void run() {  
 					try {
 						URL imageUrl = new URL (url);  
 						InputStream i = imageUrl.openStream();  
 						// Undecodable data gives null, so nothing is cached and no callback runs.
 						final Drawable drawable = Drawable.createFromStream(i, "img");   
 						i.close();  
 						if(drawable!=null){
 							bmmap.put(url, new SoftReference<Drawable>(drawable));
 							// Posting runs the callback on the handler's thread rather than the
 							// pool thread.
 							handler.post(new Runnable() {   
 								public void run() { 
 									c.imageLoaded(drawable);    
 									c.returnimageloaded(drawable);
 								}   
 							});  
 						} 
 					} catch (Exception e) {
 						// Any network or decode failure is only printed; the view keeps its
 						// previous image.
 						e.printStackTrace();
 					}  
                 }   
             }); 
        }           
        return drawable;  
    }  

    /** 
     * 异步图片加载回调接口 
     *  
     */  
    interface ImageCallback {  
      
        // 注意 此方法是用来设置目标对象的图像资源  
        void imageLoaded(Drawable imageDrawable);  
          
        Drawable returnimageloaded(Drawable imageDrawable);  
    }
}
