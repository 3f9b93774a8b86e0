/*
 * Looks up the address of a column's first content item off the UI thread and reports it to the
 * DetailActivity's handler. run posts the column id, parses the XML reply into summaries, resolves
 * a content address from the first summary's code, and sends a message with what 1 whose bundle
 * carries "url" and the tab tag given at construction.
 */
package net.dortero.njsp.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import net.dortero.njsp.common.BeaconXmlParser;
import net.dortero.njsp.common.BeaconHttpClient;
import net.dortero.njsp.db.Column;
import net.dortero.njsp.db.Summary;

final class ContentLoadThread extends Thread {

    private final Column column;
    private final String tabTag;
    final DetailActivity activity;

    ContentLoadThread(DetailActivity a, Column c, String t)
    {
        activity = a;
        column = c;
        tabTag = t;
    }

    @Override
    public final void run() {
        
        Long id = column.getColumnId();
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        // id is a boxed Long, so String.valueOf(Object) is chosen and a null id is sent as the
        // text "null".
        nameValuePairs.add(new BasicNameValuePair("column_id", String
                .valueOf(id)));
        InputStream strXML = BeaconHttpClient.post(
                "http://content.example/api/get_column_content_list.do",
                nameValuePairs);
        List<Summary> summaries = BeaconXmlParser.parseContents(strXML);
        String url = null;
        // With no summaries, url stays null and the message is still sent, so the handler gets a
        // null "url" entry.
        if (summaries.size() > 0)
        {
            url = BeaconHttpClient.resolve("http://content.example/api/get_content.do?content_id=" 
                        + summaries.get(0).getCode());
        }
        
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("tabTag", tabTag);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
}
