/*
 * Downloads the SMS backup from the cloud service, parses its XML into UserInfo records and
 * inserts into the device SMS store each record not already present. In each record, mode holds
 * the id, key the address, value the body, label the date, remark the type, extra the read flag
 * and tag the service centre. Progress goes to the handler as codes 0 (reset), 2 (status text), 4
 * (records done and total) and 7 (empty backup), and the final Boolean goes as code 5. An empty
 * backup sends code 7 instead of a result message.
 */
package com.galnovik.android.simiyun.sms2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.e.api.SmsBackupStream;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.activity.SmsSyncActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.server.UserInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 短信恢复async task
 * 
 */
public final class SmsRestoreTask extends AsyncTask<Object, Integer, Boolean> {

    /**
     * Cleared by doInBackground when the backup is empty; AsyncTask runs onPostExecute only after
     * doInBackground finishes, so the cleared value is seen there.
     */
    boolean notifyOnResult = true;
    
    Handler handler;

    /**
     * Supplies the content resolver for all queries and inserts.
     */
    private SmsSyncActivity activity;

    public SmsRestoreTask(SmsSyncActivity activity, Handler handler) {
          this.activity = activity;
          this.handler = handler;
    }
    
    @Override
    protected final Boolean doInBackground(Object... params) {
        return restoreSms();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        
        if (notifyOnResult) {
            // Code 5 carries the Boolean returned by restoreSms.
            Message msg = handler.obtainMessage(5,
                    result);
            handler.sendMessage(msg);
        }

    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] picks the message; progress code 5 is forwarded as handler code 7 with no
        // payload.
        switch (values[0].intValue()) {
            case 0: {
                Message msg = handler.obtainMessage(
                        0, new Integer[] {
                                values[1].intValue(), values[2].intValue() });
                handler.sendMessage(msg);
            }
                break;
            case 1: {
                Message msg = handler.obtainMessage(
                        1, new Integer[] {
                                values[1].intValue(), values[2].intValue() });
                handler.sendMessage(msg);
            }
                break;
            case 2: {
                Message msg = handler.obtainMessage(
                        2, "正在恢复，请稍候...");
                handler.sendMessage(msg);
            }
                break;
            case 4: {
                Message msg = handler.obtainMessage(
                        4, new Integer[] {
                                values[1].intValue(), values[2].intValue() });
                handler.sendMessage(msg);
            }
                break;
            case 5: {
                Message msg = handler.obtainMessage(
                        7);
                handler.sendMessage(msg);
            }
                break;
            default:
                break;
        }
    }

    private Boolean restoreSms() {
        publishProgress(new Integer[] { 0, 0, 0 });// 初始化 progress

        // Shows the waiting text while the backup downloads and is parsed.
        publishProgress(new Integer[] { 2, 0, 0 });

        SmsBackupStream inputStream = null;
        try {
            inputStream = AppState.cloud.downloadSmsBackup();
        } catch (ApiException e) {
            e.printStackTrace();
            return false;
        } catch (com.e.api.exception.BaseApiException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Nothing to restore: the empty-backup notice replaces the result message, and the task
        // still reports success.
        if (inputStream.getLength() <= 0) {
            publishProgress(5);
            notifyOnResult = false;
            return true;
        }
        List<UserInfo> sms_list = null;
        try {
            UserInfo smsInfo = null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            // Drives the pull parser one event at a time until the end of the document.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only once START_DOCUMENT is seen; the null check after
                        // parsing returns false otherwise.
                        sms_list = new ArrayList<UserInfo>();
                        break;
                    case XmlPullParser.START_TAG: {
                        if ("sms".equals(parser.getName())) {
                            smsInfo = new UserInfo();
                            // The first attribute is the id written by the backup; a non-numeric
                            // value throws and the whole restore returns false.
                            smsInfo.setMode(Integer.parseInt(parser
                                    .getAttributeValue(0)));
                        }
                        // Child tags are mapped only inside an open sms element; nextText consumes
                        // the text up to the matching end tag.
                        if (smsInfo != null) {
                            if ("address".equals(parser.getName())) {
                                smsInfo.setKey(parser.nextText());
                            } else if ("body".equals(parser.getName())) {
                                smsInfo.setValue(parser.nextText());
                            } else if ("date".equals(parser.getName())) {
                                smsInfo.setLabel(parser.nextText());
                            } else if ("read".equals(parser.getName())) {
                                smsInfo.setExtra(parser.nextText());
                            } else if ("type".equals(parser.getName())) {
                                smsInfo.setRemark(parser.nextText());
                            } else if ("service_center".equals(parser.getName())) {
                                smsInfo.setTag(parser.nextText());
                            }
                        }
                    }
                        break;
                    case XmlPullParser.END_TAG: {
                        if ("sms".equals(parser.getName())) {
                            // The record is added at its closing tag and then cleared, so tags
                            // after it are not mapped onto it.
                            sms_list.add(smsInfo);
                            smsInfo = null;
                        }
                    }
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on success and on failure; errors from close are ignored.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // The unexpected-error path, distinct from the empty-backup case that returned earlier.
        if (null == sms_list) {
            return false;
        }

        int count = 0;

        for (UserInfo sms : sms_list) {

            ContentResolver cr = activity.getContentResolver();

            // For the third of twenty records this sends (4, 3, 20).
            publishProgress(new Integer[] {
                    4, ++count, sms_list.size() });

            Cursor cur = null;

            // The stored type, "1" to "6", picks the folder in which the old id is looked up; any
            // other value skips the record.
            if (sms.getRemark().equals("1")) {
                cur = cr.query(Uri.parse("content://sms/inbox"), null,
                        "_id = " + sms.getMode(), null, null);
            } else if (sms.getRemark().equals("2")) {
                cur = cr.query(Uri.parse("content://sms/sent"), null, "_id = "+sms.getMode(), null, null);
            } else if (sms.getRemark().equals("3")) {
                cur = cr.query(Uri.parse("content://sms/draft"), null, "_id = "+sms.getMode(), null, null);
            } else if (sms.getRemark().equals("4")) {
                cur = cr.query(Uri.parse("content://sms/outbox"), null, "_id = "+sms.getMode(), null, null);
            } else if (sms.getRemark().equals("5")) {
                cur = cr.query(Uri.parse("content://sms/failed"), null, "_id = "+sms.getMode(), null, null);
            } else if (sms.getRemark().equals("6")) {
                cur = cr.query(Uri.parse("content://sms/queued"), null, "_id = "+sms.getMode(), null, null);
            } else {
                continue;
            }

            try {
                if (null != cur) {
                    int _count = cur.getCount();
                    // A row with this id and the same date, or one with the same date, address and
                    // body (a message restored earlier under a new id), means the record is taken
                    // as restored and is skipped, so running restore again adds no duplicates.
                    if (_count > 0 && cur.moveToFirst() && sms.getLabel() != null
                            && sms.getLabel().equals(cur.getString(cur.getColumnIndex("date")))
                            || hasSmsRow(cr, "date = ? and address = ? and body = ?", new String[] {
                                    String.valueOf(sms.getLabel()), String.valueOf(sms.getKey()),
                                    String.valueOf(sms.getValue()) })) {
                        continue;
                    }
                    ContentValues cv = new ContentValues();
                    // The original id is inserted as well when no other message holds it, so a
                    // later restore can find this row by the same id.
                    if (!hasSmsRow(cr, "_id = " + sms.getMode(), null)) {
                        cv.put("_id", sms.getMode());
                    }
                    cv.put("address", sms.getKey());
                    cv.put("body", sms.getValue());
                    cv.put("date", sms.getLabel());
                    // The remark is always one of "1" to "6" at this point, since other values
                    // were skipped earlier.
                    cv.put("type",
                            (sms.getRemark() == null) ? ("1") : (sms
                                    .getRemark()));
                    // Every restored message is marked read; the parsed read flag is not used.
                    cv.put("read", "1");

                    try {
                        activity.getContentResolver().insert(
                                Uri.parse("content://sms"), cv);
                    } catch (Exception e) {
                        // A failed insert is logged and the loop moves on to the next record.
                        Log.e("",
                                e.getMessage() == null ? "none error message"
                                        : e.getMessage());
                        continue;
                    }
                }
            } catch (Exception e) {
                // Query errors are logged and only this record is lost; the loop continues.
                Log.e("", e.getMessage() == null ? "none error message"
                        : e.getMessage());
            } finally {
                // Runs on every path, including continue, so each record's cursor is closed.
                if (null != cur) {
                    cur.close();
                }
            }

        }
        // True even when some records were skipped or failed to insert.
        return true;
    }

    /**
     * Queries across all folders of the SMS store with an optional parameterised selection, and
     * returns true when at least one row matches, closing the cursor in every case.
     */
    private static boolean hasSmsRow(ContentResolver cr, String selection, String[] args) {
        Cursor c = cr.query(Uri.parse("content://sms"), null, selection, args, null);
        try {
            return c != null && c.getCount() > 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
