/*
 * Shared base for the app's activities. onCreate hides the title bar, keeps the screen on and
 * registers a FinishReceiver for the "gsmcc_finish" broadcast. Once per process it also loads car
 * models and sorted brands from asset XML into the static fields of Variable. onDestroy
 * unregisters that receiver, so the two lifecycle calls stay paired. exit clears cookies and,
 * outside SDK levels 3 to 7, sends the broadcast that makes every registered BaseActivity finish
 * and the process end through FinishThread. Helpers cover the top bar, toasts, a single progress
 * dialog, dp/px conversion, sampled bitmap decoding and saving, a static map of pending requests,
 * and the province and city lists read from assets.
 */
package com.norvitia.ejt.base;

import com.norvitia.ejt.R;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitia.ejt.base.model.ActivityRebackInfo;
import com.norvitia.ejt.base.model.Brands;
import com.norvitia.ejt.base.model.City;
import com.norvitia.ejt.base.model.Models;
import com.norvitia.ejt.base.model.Province;
import android.webkit.CookieManager;
import com.norvitia.ejt.base.service.request.Request;
import com.norvitia.traffic.fusion.Variable;
import com.norvitia.ejt.logandreg.activity.LoginActivity;
import com.norvitia.ejt.util.ProgressDialogUtil;
import com.norvitia.ejt.util.Sort;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseActivity extends Activity
  implements View.OnClickListener
{
  /**
   * Shared by every activity in the process; keys are the decimal text of the request id, so
   * addRequest(5, r) and removeRequest(5) both use the key "5".
   */
  protected static HashMap<String, Request> requestList = new HashMap();
  private final String TAG = "==BaseActivity==";
  /**
   * Holds at most one progress dialog; showNetDialog replaces it and closeNetDialog sets it back
   * to null.
   */
  private ProgressDialogUtil pdu = null;
  protected Handler defaultHandler = new Handler();
  /**
   * Set by skipLogin so that the login screen is launched at most once per activity instance.
   */
  protected boolean isSkip = false;
  protected int page = 1;
  protected int totalPage = 0;

  /**
   * Created per activity; registered in onCreate and unregistered in onDestroy, and it finishes
   * this activity when the finish broadcast arrives.
   */
  private BroadcastReceiver mFinishReceiver = new FinishReceiver(this);
  protected View view;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Title-bar features must be requested before content is set, so this runs right after
    // super.onCreate and before a subclass calls setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    Log.i("==BaseActivity==", "onCreate " + getLocalClassName());
    // Every BaseActivity listens for the same action, so one broadcast reaches them all.
    IntentFilter finishFilter = new IntentFilter();
    finishFilter.addAction("gsmcc_finish");
    registerReceiver(this.mFinishReceiver, finishFilter);

    // The asset lists are parsed only while the static fields are null, so the first activity
    // created pays the parsing cost and later ones reuse the result; an empty list from a failed
    // parse is non-null and is not retried.
    if (Variable.allmodels == null)
    {
      Variable.allmodels = getAllModels();
    }
    if (Variable.allbrand == null)
    {
      Sort sort=new Sort();
      Variable.allbrand=sort.sort(getBrands());
    }
  }

  protected void onResume()
  {
    Log.i("==BaseActivity==", "onResume " + getLocalClassName());
    super.onResume();
  }

  protected void onStart()
  {
    Log.i("==BaseActivity==", "onstart " + getLocalClassName());
    super.onStart();
  }

  public void finish()
  {
    Log.i("==BaseActivity==", "finish " + getLocalClassName());
    super.finish();
  }

  protected void onDestroy()
  {
    Log.i("==BaseActivity==", "onDestroy " + getLocalClassName());
    super.onDestroy();
    // Mirrors the registration in onCreate; without it the receiver would stay registered and keep
    // getting finish broadcasts after the activity is destroyed.
    unregisterReceiver(this.mFinishReceiver);
  }

  /**
   * Needs a layout containing top_left_btn and top_title views; a null title falls back to the app
   * name string, and the back button simply finishes this activity.
   */
  protected void showTop(String title)
  {
    TextView backButton = (TextView)findViewById(R.id.top_left_btn);
    TextView titleView = (TextView)findViewById(R.id.top_title);
    titleView.setText(title != null ? title : getString(R.string.ejt_app_name));
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new FinishClickListener(this));
  }

  protected void showDialog(String message)
  {
  }

  protected void exitApp()
  {
    // Shows whatever dialog getBuilder prepares; the base builder has no title, message or
    // buttons, and a null builder from an override shows nothing.
    AlertDialog.Builder builder = getBuilder();
    if (builder != null)
      builder.create().show();
  }

  protected void showDialogfinish(String message)
  {
  }

  public void onOptionsMenuClosed(Menu menu)
  {
    super.onOptionsMenuClosed(menu);
  }

  protected void tip(String message)
  {
    Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
  }

  protected void tip(int resId)
  {
    Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
  }

  protected int dip2px(Context context, float dipValue)
  {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to nearest: 11 dp at density 1.5 is 16.5, plus 0.5 gives
    // 17 px.
    return (int)(0.5F + dipValue * density);
  }

  protected int px2dip(Context context, float pxValue)
  {
    float density = context.getResources().getDisplayMetrics().density;
    // Same rounding in reverse: 25 px at density 1.5 is 16.67, plus 0.5 truncates to 17 dp.
    return (int)(0.5F + pxValue / density);
  }

  protected AlertDialog.Builder getBuilder()
  {
    return new AlertDialog.Builder(this);
  }

  /**
   * Clears the WebView cookies first, then ends the app in one of two ways chosen by the numeric
   * SDK level.
   */
  public void exit()
  {
    CookieManager.getInstance().removeAllCookie();
    int sdkVersion = -1;
    try
    {
      // Build.VERSION.SDK is a string; if it does not parse, sdkVersion stays -1 and the broadcast
      // branch runs.
      sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    }
    catch (NumberFormatException e)
    {
    }
    // Old platform versions can stop the whole package directly; newer ones broadcast a finish request
    if ((sdkVersion > 2) && (sdkVersion < 8))
    {
      String packageName = getPackageName();
      ((ActivityManager)getSystemService("activity")).restartPackage(packageName);
    }
    else
    {
      // Each registered FinishReceiver finishes its activity and starts a FinishThread that exits
      // the process 500 ms later.
      getApplicationContext().sendBroadcast(new Intent("gsmcc_finish"));
      try
      {
        // Blocks the calling thread for one second; receivers registered without a handler run on
        // the main thread, so if exit is called from that thread they run only after this sleep
        // returns.
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }

  public void startAPP(String packageName)
  {
    try
    {
      PackageManager packageManager = getPackageManager();
      new Intent();
      // getLaunchIntentForPackage returns null for a package that is missing or has no launcher
      // activity; the resulting failure, like any other, is only logged.
      startActivity(packageManager.getLaunchIntentForPackage(packageName));
    }
    catch (Exception e)
    {
      Log.e("startAPP", "e=" + e.getMessage());
    }
  }

  public static synchronized void addRequest(int requestId, Request request)
  {
    requestList.put(""+requestId, request);
  }

  public synchronized void removeRequest(int requestId)
  {
    requestList.remove("" + requestId);
  }

  /**
   * Sends the user to LoginActivity and finishes this one; the isSkip flag makes later calls on
   * the same instance do nothing.
   */
  protected void skipLogin()
  {
    if (!this.isSkip)
    {
      this.isSkip = true;
      Intent loginIntent = new Intent();
      loginIntent.setClass(this,LoginActivity.class);
      ActivityRebackInfo rebackInfo = new ActivityRebackInfo();
      // Inside an activity group the parent's class is recorded as the screen to return to,
      // otherwise this activity's own class, together with its launch extras.
      Activity parentActivity = getParent();
      if (parentActivity != null)
        rebackInfo.setBackClass(parentActivity.getClass());
      else
        rebackInfo.setBackClass(getClass());
      rebackInfo.setBackClassBundle(getIntent().getExtras());
      startActivity(loginIntent);
      finish();
    }
  }

  public void onClick(View view)
  {
  }

  protected void showNetDialog(int titleId, int messageId)
  {
    // Closing first keeps only one dialog open and referenced; calling closeNetDialog twice is
    // harmless because pdu is cleared.
    closeNetDialog();
    this.pdu = new ProgressDialogUtil(this, titleId, messageId, true);
    this.pdu.showProgress();
  }

  protected void closeNetDialog()
  {
    if (this.pdu != null)
    {
      this.pdu.closeProgress();
      this.pdu = null;
    }
  }

  protected void cancel()
  {
  }

  /**
   * Returns null when the file is null or missing, or when decoding runs out of memory. With both
   * limits positive it decodes twice, first only the bounds and then a subsampled image; otherwise
   * it decodes at full size.
   */
  public Bitmap getBitmapFromFile(File file, int maxWidth, int maxHeight)
  {
    Bitmap bitmap = null;
    if ((file != null) && (file.exists()))
    {
      BitmapFactory.Options options;
      if ((maxWidth > 0) && (maxHeight > 0))
      {
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        // The shorter limit becomes the minimum side and the limit area the pixel budget; for a
        // 1600x1200 file with limits 200x100, computeSampleSize returns 16.
        options.inSampleSize = computeSampleSize(options, Math.min(maxWidth, maxHeight), maxWidth * maxHeight);
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        options.inPurgeable = true;
      }
      else
      {
        options = null;
      }
      try
      {
        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
      }
      catch (OutOfMemoryError outOfMemoryError)
      {
        outOfMemoryError.printStackTrace();
      }
    }
    return bitmap;
  }

  public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
  {
    int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
    if (initialSize <= 8)
    {
      // round up to the next power of two
      int roundedSize = 1;
      // A zero initial size, as from an image whose bounds could not be read, still yields 1
      // because the loop never runs; 5 becomes 8 and 3 becomes 4.
      while (roundedSize < initialSize)
        roundedSize <<= 1;
      return roundedSize;
    }
    // Above 8 the size rounds up to a multiple of 8: 12 becomes 8*(19/8) = 16.
    return 8 * ((initialSize + 7) / 8);
  }

  /**
   * lowerBound is the smallest factor that fits the pixel budget, upperBound the largest that
   * keeps both sides at least minSideLength, and -1 disables either limit. With 1600x1200, minSide
   * 100 and budget 20000: lower = ceil(sqrt(96)) = 10, upper = min(16, 12) = 12, and 12 is
   * returned.
   */
  private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
  {
    double width = options.outWidth;
    double height = options.outHeight;
    int lowerBound;
    if (maxNumOfPixels == -1)
      lowerBound = 1;
    else
      lowerBound = (int)Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
    int upperBound;
    if (minSideLength == -1)
      upperBound = 128;
    else
      upperBound = (int)Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));
    // When upper < lower the pixel budget wins and lowerBound is returned unchanged, as it also is
    // when only the pixel budget is set.
    if (upperBound >= lowerBound)
    {
      if ((maxNumOfPixels == -1) && (minSideLength == -1))
        lowerBound = 1;
      else if (minSideLength != -1)
        lowerBound = upperBound;
    }
    return lowerBound;
  }

  /**
   * Writes the bitmap as PNG, which ignores the quality value 100; opening the stream truncates an
   * existing file. Each I/O step's exception is printed and the next step still runs.
   */
  public void saveMyBitmap(String path, Bitmap bitmap)
  {
    File file = new File(path);
    FileOutputStream outputStream = null;
    try
    {
       file.createNewFile();
    }
    catch (IOException createException)
    {
      createException.printStackTrace();
    }
    try
    {
       outputStream = new FileOutputStream(file);
    }
    catch (FileNotFoundException fileNotFoundException)
    {
       fileNotFoundException.printStackTrace();
    }
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    try
    {
       outputStream.flush();
    }
    catch (IOException flushException)
    {
       flushException.printStackTrace();
    }
    try
    {
       outputStream.close();
      return;
    }
    catch (IOException closeException)
    {
       closeException.printStackTrace();
    }
  }



  /**
   * Parses the models.xml asset: each ROW element becomes one Models, filled from its B_ID,
   * M_DISPLAY_NAME, M_GROUP_NAME and ID children; other children, such as whitespace text nodes,
   * are ignored.
   */
  public ArrayList<Models> getAllModels()
  {
    ArrayList<Models> modelsList = new ArrayList<Models>();
    try
    {
      InputStream inputStream = getResources().getAssets().open("models.xml");
      NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement().getElementsByTagName("ROW");
      int i = 0;
      for (; ; i++)
      {
        if (i >= rows.getLength())
            break;
          Models models = new Models();
          NodeList childNodes = rows.item(i).getChildNodes();
          int j = 0;
          for (; ; j++)
          {
                if (j >= childNodes.getLength())
                  break;
                  Node node = childNodes.item(j);
                  String nodeName = node.getNodeName();
              if (nodeName.equals("B_ID"))
                models.setBid(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("M_DISPLAY_NAME"))
                models.setDname(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("M_GROUP_NAME"))
                models.setGroupname(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("ID"))
                models.setId(node.getFirstChild().getNodeValue());
            }
            modelsList.add(models);
        }

      return modelsList;
    }
    catch (Exception exception)
    {
      // Any failure, such as a missing asset or an empty child element whose getFirstChild is
      // null, stops parsing and returns the rows read so far.
      exception.printStackTrace();
    }
    return modelsList;
  }

  /**
   * Same row-by-row parsing as getAllModels, over brands.xml, reading ID, B_NAME, B_DISPLAY_NAME,
   * B_VALUE and TSPELL; a failure likewise returns the partial list.
   */
  public ArrayList<Brands> getBrands()
  {
    ArrayList<Brands> brandsList = new ArrayList<Brands>();
    try
    {
      InputStream inputStream = getResources().getAssets().open("brands.xml");
      NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement().getElementsByTagName("ROW");

      int i = 0;
      for (; ; i++)
      {
        if (i >= rows.getLength())
             break;
        Brands brands = new Brands();

        NodeList childNodes = rows.item(i).getChildNodes();
        int j = 0;

        for (; ; j++)
        {
            if (j >= childNodes.getLength())
               break;

             Node node = childNodes.item(j);

             String nodeName = node.getNodeName();

             if (nodeName.equals("ID"))
                brands.setId(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("B_NAME"))
                brands.setName(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("B_DISPLAY_NAME"))
                brands.setDname(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("B_VALUE"))
                brands.setValue(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("TSPELL"))
                brands.setTspell(node.getFirstChild().getNodeValue());
             }

          brandsList.add(brands);
        }

      return brandsList;
    }
    catch (Exception exception)
    {
        exception.printStackTrace();
    }
    return brandsList;
  }

  /**
   * Reads province.xml the same way, keeping only PROVINCEID and PROVNAME for each row.
   */
  public ArrayList<Province> getAllProvince()
  {
    ArrayList<Province> provinceList = new ArrayList<Province>();
    try
    {
      InputStream inputStream = getResources().getAssets().open("province.xml");
      NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement().getElementsByTagName("ROW");
      int i = 0;
      for (; ; i++)
      {
        if (i >= rows.getLength())
            break;
        Province province = new Province();
        NodeList childNodes = rows.item(i).getChildNodes();
        int j = 0;
        for (; ; j++)
           {
            if (j >= childNodes.getLength())
                break;
             Node node = childNodes.item(j);
             String nodeName = node.getNodeName();
               if (nodeName.equals("PROVINCEID"))
                province.setId(node.getFirstChild().getNodeValue());
              else if (nodeName.equals("PROVNAME"))
                province.setName(node.getFirstChild().getNodeValue());
          }

           provinceList.add(province);
       }

      return provinceList;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return provinceList;
  }

  /**
   * Scans every row of city.xml and keeps the cities whose PROVINCEID equals provinceId. A row
   * without a PROVINCEID child is kept; with a null provinceId every row that has one is dropped.
   */
  public ArrayList<City> getCity(String provinceId)
  {
    ArrayList<City> cityList = new ArrayList<City>();
    try
    {
      InputStream inputStream = getResources().getAssets().open("city.xml");
      NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement().getElementsByTagName("ROW");
      int i=0;
      for(;i<rows.getLength();i++){
          City city = new City();
          // set to null when the row belongs to another province
          String cityId = "";
          NodeList childNodes = rows.item(i).getChildNodes();
          int k = 0;
          for(;k<childNodes.getLength();k++){
              Node node = childNodes.item(k);
              String nodeName = node.getNodeName();
              if(nodeName.equals("PROVINCEID")) {
                  String id = node.getFirstChild().getNodeValue();
                  if(!id.equals(provinceId)){
                      // Breaking here also discards a CITYID read earlier in the same row, since
                      // the null check below then excludes the row.
                      cityId=null;
                      break;
                  }
              }else if(nodeName.equals("CITYID")){
                  cityId=node.getFirstChild().getNodeValue();
                  city.setId(cityId);
              }else if(nodeName.equals("CNAME")){
                  String name = node.getFirstChild().getNodeValue();
                  city.setName(name);
              }
          }

          if (cityId != null)
              cityList.add(city);
          }

          return cityList;

      }
      catch (Exception exception)
      {
           exception.printStackTrace();
      }
      return cityList;
  }

}
