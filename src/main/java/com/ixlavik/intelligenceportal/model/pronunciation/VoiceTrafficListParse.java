/*
 * Converts an already decoded map, not raw JSON, into a status code, a message and a list of
 * VoiceTrafficItemParse items. parse walks the "objlist" entry and copies each element's keys into
 * a new item, keeping the original order. It always sets a non-null list, which is empty when
 * objlist is absent or empty.
 */
package com.ixlavik.intelligenceportal.model.pronunciation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceTrafficListParse
{
    private int code;

    private String msg;

    private List<VoiceTrafficItemParse> objlist;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public List<VoiceTrafficItemParse> getObjlist()
    {
        return objlist;
    }

    public void setObjlist(List<VoiceTrafficItemParse> objlist)
    {
        this.objlist = objlist;
    }

    @SuppressWarnings(
    { "unchecked", "rawtypes" })
    public static VoiceTrafficListParse parse(Map<String, Object> map) {
    	VoiceTrafficListParse node = new VoiceTrafficListParse();	
    	// The cast and unboxing need "code" to be present and to be an Integer: a missing code
    	// throws NullPointerException, and a Long or Double throws ClassCastException.
    	node.setCode((Integer)map.get("code"));
        node.setMsg((String)map.get("msg"));
        // A missing objlist makes elist null, and the loop is then skipped.
        List<Map<String,Object>> elist = (List<Map<String,Object>>)map.get("objlist");
        List<VoiceTrafficItemParse> alist = new ArrayList<VoiceTrafficItemParse>();
        for(int i=0;elist!=null && i<elist.size();i++){
    	    VoiceTrafficItemParse trafficnode = new VoiceTrafficItemParse();
    	    Map<String,Object> mmap =elist.get(i);
      
    	    // Every field except SPEED comes from a String cast, so a missing key gives a null
    	    // field, while a non-String value such as a number throws ClassCastException.
    	    trafficnode.setDISPLAY_NAME((String)mmap.get("DISPLAY_NAME"));
    	    trafficnode.setDIRECTION((String)mmap.get("DIRECTION"));
    	    trafficnode.setPOINT_NO((String)mmap.get("POINT_NO"));
    	    trafficnode.setPic((String)mmap.get("pic"));
    	    trafficnode.setPIC((String)mmap.get("PIC"));
    	    trafficnode.setPOINT_NAME((String)mmap.get("POINT_NAME"));
    	    trafficnode.setPOINTLEVEL((String)mmap.get("POINTLEVEL"));
    	    trafficnode.setINSTANT_SPEED((String)mmap.get("INSTANT_SPEED"));
    	    // SPEED must be present, because a missing key makes toString() throw
    	    // NullPointerException, and that aborts the whole parse rather than just this item.
    	    trafficnode.setSPEED(mmap.get("SPEED").toString());
    	    trafficnode.setROAD_NAME((String)mmap.get("ROAD_NAME"));
    	    trafficnode.setLATITUDE((String)mmap.get("LATITUDE"));
    	    trafficnode.setLONGITUDE((String)mmap.get("LONGITUDE"));
    	    trafficnode.setUPDATETIME((String)mmap.get("UPDATETIME"));
    	    trafficnode.setCONG_LEVEL((String)mmap.get("CONG_LEVEL"));
    	    trafficnode.setSEGMENT_ID((String)mmap.get("SEGMENT_ID"));
    	    alist.add(trafficnode);
        }
         

        node.setObjlist(alist);
            
        return node;
    }

}
