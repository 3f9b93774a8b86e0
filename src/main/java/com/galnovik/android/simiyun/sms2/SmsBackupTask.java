/*
 * Backs up every message in the device SMS store to an XML file, uploads that file to the cloud
 * service, and on success records how many messages were saved and when. Work runs in
 * doInBackground on a worker thread, while onProgressUpdate and onPostExecute forward progress to
 * the handler on the UI thread. Message codes sent are 0 (reset, two ints), 1 (rows done and
 * total), 2 (upload status text), 6 (upload succeeded) and 3 (final Boolean result, always last).
 */
package com.galnovik.android.simiyun.sms2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.util.DateUtil;
import com.galnovik.android.simiyun.util.Logger;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Date;

public class SmsBackupTask extends AsyncTask<Object, Integer, Boolean> {

    /**
     * Source of the content resolver for the SMS query and the context passed to FileDbUtils when
     * the result is stored.
     */
    Context context;

    Handler handler;

    @Override
    protected Boolean doInBackground(Object... params) {
        return backupSms();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Runs after doInBackground returns, so code 3 always follows any code 6 sent during the
        // backup.
        Message msg = handler.obtainMessage(3,
                result);
        handler.sendMessage(msg);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] picks the message code; for codes 0 and 1 the next two values are repacked as
        // an Integer array, and code 2 ignores them.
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
                Message msg = handler.obtainMessage(2,
                        "正在备份，请稍后...");
                handler.sendMessage(msg);
            }
                break;
            default:
                break;
        }
    }

    public SmsBackupTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private Boolean backupSms() {

        // Resets the receiver's progress before the row count is known.
        publishProgress(0, 0, 0);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://sms");

        Cursor cursor = resolver.query(uri, null, null, null, null);
        // Used as the total in every later progress update.
        final int count = cursor.getCount();
        publishProgress(1, 0, count);

        // The file name is appended directly, so the returned directory string must already end
        // with a path separator.
        String filePath = AppState.settingsState.getAgent() + "sms_back_up.xml";
        XmlSerializer serializer = Xml.newSerializer();
        OutputStream os = null;
        try {
            File file=new File(filePath);
            try {
                os = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Returning here still runs the finally block, so the cursor is closed.
                return false;
            }
            serializer.setOutput(os, "UTF-8");
            serializer.startDocument("UTF-8", true);

            serializer.startTag(null, "SMSS");
            // Only these four columns become child elements of each sms element.
            final String[] SMS_KEYS = { "address", "body", "date", "type" };
            int roundCount = 0;
            while (cursor.moveToNext()) {
                int index = cursor
                        .getColumnIndex("_id");
                // Always yields "_id", because the index was looked up by that name.
                String name = cursor.getColumnName(index);
                serializer.startTag(null, "sms");
                // The id is the first attribute written, which the restore task reads by position.
                serializer.attribute(null, "id",
                        cursor.getString(index));
                serializer.attribute(null, "name",
                        name);
                
                for(int i=0;i<SMS_KEYS.length;i++){
                    serializer.startTag(null, SMS_KEYS[i]);
                    final String data = cursor.getString(cursor
                            .getColumnIndex(SMS_KEYS[i]));
                    Logger.info(SmsBackupTask.class.getName(), "" + roundCount
                            + " key: " + SMS_KEYS[i] + " data: " + data);
                    // Null columns are written as empty text rather than omitted.
                    String str = (data == null) ? ("") : (data);
                    // Encodes with the platform default charset, which on Android is UTF-8, then
                    // decodes as UTF-8.
                    byte[] b = str.getBytes();
                    String s= new String(b, Charset.forName("UTF-8"));
                    try{
                        serializer.text(s);
                    }catch(Exception e){
                        serializer.endTag(null, SMS_KEYS[i]);
                        continue;
                    }
                    serializer.endTag(null, SMS_KEYS[i]);
                }
                serializer.endTag(null, "sms");
                
                roundCount++;
                
                // For the third of ten messages this sends (1, 3, 10).
                publishProgress(1, roundCount, count);
            }
            serializer.endTag(null, "SMSS");
            serializer.endDocument();
            // Flushing before closing makes the file complete before uploadBackup reads it back.
            serializer.flush();
            os.close();
            publishProgress(2, count, count);
            boolean success = uploadBackup(filePath);
            
            if (success) {
                //备份成功，将备份条数，备份时间存入本地
                FileDbUtils.renameFile(context, AppConstants.prefBackupSmsCount, String.valueOf(roundCount));
                FileDbUtils.renameFile(context, AppConstants.prefBackupSmsRecentTime, DateUtil.formatDate(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
                
                Message msg = handler.obtainMessage(6);
                handler.sendMessage(msg);
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GetSmsTast", "封装xml失败：" + e.toString());
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Streams the file with its length to the cloud API and returns true only if that call returns
     * without throwing; every exception is logged and turned into false.
     */
    private static boolean uploadBackup(String path) {
        File file = new File(path);
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            AppState.cloud.uploadSmsBackup(is, file.length());
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (com.e.api.exception.BaseApiException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
