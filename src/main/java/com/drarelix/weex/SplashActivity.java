/*
 * Runs the launch screen that decides which index.js bundle the Weex page opens, then hands off
 * and finishes. onCreate records the launch URL and the external-storage path of a downloaded
 * bundle, then requests permissions. Once permissions are settled it initializes the push SDK and
 * opens the launch URL. getUpdateJson fetches update JSON on a worker thread, fills the shared
 * UpdateInfo singleton and posts to handler. That handler compares MD5 sums of the local or asset
 * bundle with the remote one, then opens a bundle or starts downloadFile, whose result
 * handlerDownloadFile keeps only if its MD5 matches.
 */
package com.drarelix.weex;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.drarelix.weex.commons.util.AppConfig;
import com.drarelix.weex.entity.UpdateInfo;
import com.drarelix.weex.service.GTIntentService;
import com.drarelix.weex.service.GTPushService;
import com.drarelix.weex.util.FileDownloader;
import com.drarelix.weex.util.FileUtil;
import com.drarelix.weex.utils.Md5CaculateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements WXSDKInstance.NestedInstanceInterceptor {

    /**
     * Created lazily by showProgressDialog and reused afterwards; hideProgressDialog only
     * dismisses it and never discards it.
     */
    private ProgressDialog progressDialog;
    /**
     * Launch URL from AppConfig, set in onCreate; it is the fallback target whenever no verified
     * downloaded bundle is used.
     */
    private String url;
    /**
     * Full path of the downloaded bundle: the SD path plus wlinktech/index.js, the same folder and
     * name downloadFile passes to FileDownloader.
     */
    private String urlsd;
    private static final String TAG = "SplashActivity";
    private static  final  int PERMISSION_REQUESTCODE = 100;
    private static final int REQUEST_EXTERNAL_STRONGE = 202;
    private static final int WIFI_SCAN_PERMISSION_CODE = 201;
    /**
     * Shared singleton whose Android entry parseJSON fills; both handlers read the remote MD5 from
     * it.
     */
    private  UpdateInfo updateInfo = UpdateInfo.getInstance();
    /**
     * Refreshed from isWifi right before each download decision, so it reflects the network at
     * that moment rather than at start-up.
     */
    protected boolean isWifiState = false;
    //个推推送服务类
    private Class userPushService = GTPushService.class;

    /**
     * 動態取得權限
     */

    public void requestRunPermisssion(String[] permissions) {

        // Keeps only the permissions not yet granted, so the system dialog asks just for those.
        List<String > mPermissionresult = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionresult.add(permission);
            }
        }

        // If anything is missing, the flow pauses here and resumes in onRequestPermissionsResult
        // with code 100. Otherwise the push SDK is initialized and the page opens at once.
        if (!mPermissionresult.isEmpty()) {
            String[] permissionToArray = mPermissionresult.toArray(new String[mPermissionresult.size()]);

                ActivityCompat.requestPermissions(this, permissionToArray, PERMISSION_REQUESTCODE);

        } else {

            //個推sdk  初始化
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
          wantToLoadJS();

        }

    }

    protected  void  wantToLoadJS(){

        File fileForIndexJs = new File(urlsd);

        // Always opens the launch URL; the downloaded bundle path is not consulted here.
        gotoContinue(url);

    }

    protected void  checkPermission(){
        // The storage request is nested inside the location check, so it is made only when fine
        // location is also missing. The two requests use codes 201 and 202, which
        // onRequestPermissionsResult passes on only through its broadcast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionToArray1 = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
            ActivityCompat.requestPermissions(this, permissionToArray1, WIFI_SCAN_PERMISSION_CODE);
            //写SD卡权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissionToArray2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissionToArray2, REQUEST_EXTERNAL_STRONGE);

            }
        }


    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, from requestRunPermisssion, drives start-up. Denied and granted results
        // both initialize push and open the page, so a denial never blocks launch.
        if( requestCode == PERMISSION_REQUESTCODE ){
            // An empty result array, which Android delivers when the request was interrupted,
            // leaves the activity waiting without proceeding.
            if (grantResults.length > 0) {
                List<String> mPermissionresult=new ArrayList<String>();
                for (int i=0;i<grantResults.length;i++) {
                    int result=grantResults[i];
                    String permission=permissions[i];
                    if (result!=PackageManager.PERMISSION_GRANTED) {
                        mPermissionresult.add(permission);
                    }
                }
                if (!mPermissionresult.isEmpty()) {//存在未授权的权限
                    PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
                    wantToLoadJS();

                }else{


                    //个推sdk  初始化
                    PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
                    wantToLoadJS();

                }
            }
        }

        // Every result, whatever its request code, is re-sent as a local broadcast with action
        // requestPermission so other components in the process can react to it.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Returns true only when an active network exists and is Wi-Fi. No connection gives false, so
     * a missing network is treated like mobile data.
     */
    private boolean isWifi(Context mContext){

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
            return  true;
        }
        return  false;
    }

    /**
     * Drains the stream into memory in 1024-byte chunks, for example 2500 bytes as reads of 1024,
     * 1024 and 452 and then -1. The finally block closes the stream even when a read throws, and
     * the exception still propagates.
     */
    public  static  byte[] read (InputStream inputStream) throws IOException{
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while (( len = inputStream.read(buffer)) != -1){

                outStream.write(buffer,0,len);
            }

            outStream.flush();
            return outStream.toByteArray();

        } finally {
            if(inputStream != null)
            {
                inputStream.close();

            }
        }



    }

    /**
     * Built on the main thread with the no-argument constructor, so it runs on that looper and may
     * touch the UI while getUpdateJson posts from a worker. A message from sendEmptyMessage(0)
     * carries an empty Bundle, so updateInfo reads as false and the check falls back to what is
     * already on the device.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            boolean isThirdFileUpdate = bundle.getBoolean("updateInfo");
            AssetManager  assetManager = getResources().getAssets();
            File fileForDownloadJs = new File(urlsd);
            // A downloaded bundle is used as-is when there is no update info or its MD5 equals the
            // remote one. Otherwise a new copy is downloaded directly on Wi-Fi or after asking the
            // user.
            if(fileForDownloadJs.exists()){
                //验证MD5值，核实下载的文件有改变么
                String md5String = Md5CaculateUtil.getMD5(fileForDownloadJs);
                String remoteMd5Sting = updateInfo.getAndroid().getFileMD5();
                if(!isThirdFileUpdate || remoteMd5Sting.equals(md5String)) {
                    gotoContinue(urlsd);
                }

                else{
                    isWifiState = isWifi(SplashActivity.this);
                    //Wifi状态下直接下载，否则询问用户
                    if(isWifiState){
                        downloadFile();

                    }
                    else {
                        wantDownLoadJs();

                    }
                }
            }
            else {
                //验证第一次安装时，assets中的js文件，与最新js文件相比较?
                long s = System.currentTimeMillis();
                // With no downloaded file, the bundled assets/index.js is hashed instead. A match,
                // or no update info, opens the launch URL; a mismatch leads to downloading or
                // asking.
                String md5String = Md5CaculateUtil.getMD5(assetManager, "index.js");
                long e = System.currentTimeMillis();
                // The division by 1000 is integer division, so a 900 ms hash logs as 0s.
                System.out.println("MD5:" + md5String + "\n 耗时:" + (e - s) / 1000 + "s");

                if(isThirdFileUpdate){
                    String remoteMd5Sting = updateInfo.getAndroid().getFileMD5();
                    if( remoteMd5Sting.equals(md5String)) {
                        System.out.print("MD5文件值相同....");
                        gotoContinue(url);
                    }
                    else{
                        System.out.print("MD5文件值不同....");
                        isWifiState = isWifi(SplashActivity.this);
                        //Wifi状态下直接下载，否则询问用户
                        if(isWifiState){
                            downloadFile();

                        }
                        else {
                            wantDownLoadJs();
                        }
                    }
                }
                else{
                    gotoContinue(url);
                }
            }

        }
    };

    //弹出对话框让用户选择是否更新？
    protected  void  wantDownLoadJs(){
        // Existence is captured once, when the dialog is built. Cancel and Ignore both open the
        // downloaded bundle if it was present then, and the launch URL otherwise; only OK starts a
        // download.
        final File fileForDownloadJs = new File(urlsd);
        final boolean isExist=fileForDownloadJs.exists();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.wls).setTitle(getResources().getString(R.string.download_new_file))
                .setMessage(getResources().getString(R.string.wifi_download)).setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                downloadFile();

                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(isExist){
                            gotoContinue(urlsd);
                        }
                        else{

                            gotoContinue(url);
                        }


                    }
                }).setNeutralButton(getResources().getString(R.string.ignore), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(isExist){
                            gotoContinue(urlsd);
                        }
                        else{

                            gotoContinue(url);
                        }
                    }
                });

        builder.show();
    }

    /**
     * 显示进度提示对话框
     * @param title
     * @param message
     */
    public void showProgressDialog(String title, String message) {
        // The first call creates an indeterminate, non-cancelable dialog. Later calls change the
        // text only while it is showing, so a hidden dialog is re-shown with its previous title
        // and message.
        if (this.progressDialog == null) {
            this.progressDialog = ProgressDialog.show(this, title, message,
                    true, false);
        } else if (this.progressDialog.isShowing()) {
            this.progressDialog.setTitle(title);
            this.progressDialog.setMessage(message);
        }

        this.progressDialog.show();
    }

    /**
     * 关闭进度提示对框
     */
    public void hideProgressDialog(){
        if(this.progressDialog != null && this.progressDialog.isShowing()){
            this.progressDialog.dismiss();
        }
    }

    /**
     * Overrides handleMessage with an empty body, so messages delivered here have no effect.
     */
    Handler handlerProgress = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * 文件下载信息提示信息
     */
    Handler handlerDownloadFile = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //初始化下载提示效果
            showProgressDialog(getResources().getString(R.string.tips), getResources().getString(R.string.step_finish));
            hideProgressDialog();
            Bundle bundle = msg.getData();
            boolean isDownLoadIndexJs = bundle.getBoolean("indexjs");
            // This local url shadows the field but reads the same AppConfig launch URL that
            // onCreate stores.
            String url = AppConfig.getLaunchUrl();
            AssetManager  assetManager = getResources().getAssets();
            long s = System.currentTimeMillis();
            // The asset hash is only printed; the decision below uses the downloaded file's hash.
            String md5String = Md5CaculateUtil.getMD5(assetManager, "index.js");
            long e = System.currentTimeMillis();
            System.out.println("MD5:" + md5String + "\n 耗时:" + (e - s) / 1000 + "s");

            File fileForDownloadJs = new File(urlsd);
            String remoteMd5Sting = updateInfo.getAndroid().getFileMD5();
            // The download is kept only if it is a regular file whose hash equals the non-null
            // remote MD5. Anything else is deleted so later starts do not reuse it, and the launch
            // URL opens instead.
            if(fileForDownloadJs.exists() && fileForDownloadJs.isFile()
                    && remoteMd5Sting != null && remoteMd5Sting.equals(Md5CaculateUtil.getMD5(fileForDownloadJs))){

                //使用已下载到本地的js文件
                gotoContinue(urlsd);
            }
            else{
                //MD5值不符的文件不使用
                fileForDownloadJs.delete();
                gotoContinue(url);
            }

        }
    };

    /**
     * 文件下载检测，显示提示信息
     *
     */
    private void downloadFile(){
        // The remote bundle URL comes from shared preferences under REMOTE_URL, with a built-in
        // default when unset.
        final String remoteUrl = AppConfig.getsPreferences().getString(AppConfig.REMOTE_URL,"https://files.example:8888/imgserver/dist/index.js");
        // The assignment inside the condition refreshes isWifiState and picks the dialog text in
        // one step.
        if(isWifiState = isWifi(SplashActivity.this))
            showProgressDialog(getResources().getString(R.string.wait), getResources().getString(R.string.first_load));
        else
            showProgressDialog(getResources().getString(R.string.wait), getResources().getString(R.string.downloading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownloader loader = new FileDownloader();
                    // Saves under wlinktech/index.js, which matches urlsd. The numeric result is
                    // only logged, because handlerDownloadFile judges success by the file's MD5.
                    int result = loader.downloadFile("wlinktech/", "index.js",remoteUrl);
                    System.out.println("result="+result);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("indexjs", true);
                    message.setData(bundle);
                    // Posting to the main-thread handler moves verification and navigation onto
                    // the UI thread. If the download throws, the stack trace is printed and no
                    // message is sent.
                    handlerDownloadFile.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 打开weex页面并结束当前页面
     */

    protected void  gotoContinue(String url){

        // An empty or null target does nothing, leaving the splash screen open.
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent();
            // Paths under /storage, such as urlsd, are marked with isLocal. The intent data is
            // always the fixed wcontent URI, so the path itself is not passed and the receiving
            // activity sees only the flag.
            if (url.startsWith("/storage")){
                //本地存储中的js文件
                intent.putExtra("isLocal",true);
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("wcontent://" + "empty"));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(intent);
            // Finishing removes the splash screen, so Back does not return to it.
            finish();
        }
    }

    /*
     * 解析服务器返回的JSON更新信息
     */
    private boolean parseJSON(InputStream is) throws Exception {
        // The whole body is read and decoded with the platform default charset before parsing.
        byte[] b = read(is);
        String jstring = new String(b);

        JSONObject jsonObj = new JSONObject(jstring);
        System.out.println(jsonObj.toString());
                // Expects an android object holding all ten fields. org.json throws when any field
                // is missing or has the wrong type, and getUpdateJson catches that and treats it
                // as no update.
                JSONObject pojo = jsonObj.getJSONObject("android");
                        // The boolean from UpdateInfo's init becomes the updateInfo flag that
                        // handler reads.
                        if(updateInfo.getAndroid().init(pojo.getString("fileName"),pojo.getString("version"),
                                pojo.getString("updateContentEn"),pojo.getString("updateContentZh"),
                                pojo.getString("downloadUrl"),pojo.getString("localUrl"),
                                pojo.getString("onlineUrl"),pojo.getBoolean("isUseOnline"),
                                pojo.getString("fileMD5"),pojo.getBoolean("forceUpdate"))){
                            return true;
                        }
                        else{return false;}



    }



    protected void  getUpdateJson(){
        // Reads the update JSON address from preferences under REMOTE_UPDATE_URL, with a built-in
        // default. An empty stored value skips the check entirely, and nothing is posted to
        // handler.
        final String url = AppConfig.getsPreferences().getString(AppConfig.REMOTE_UPDATE_URL,"https://files.example:8888/imgserver/update/update.json");
        if(!url.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        // Connect timeout is 5000 ms. Only HTTP 200 is parsed; any other status or
                        // an exception sends an empty message, so start-up still continues.
                        conn.setConnectTimeout(5000);
                        conn.setRequestMethod("GET");
                        int code = conn.getResponseCode();
                        if (code == 200) {
                            InputStream is = conn.getInputStream();
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            if(parseJSON(is)){
                                bundle.putBoolean("updateInfo", true);
                            }
                            else{
                                bundle.putBoolean("updateInfo", false);
                            }

                            msg.setData(bundle);
                            //发送消息 修改UI线程中的组件
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        //没有更新信息，照常继续
                        handler.sendEmptyMessage(0);
                    }
                }
            }).start();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The push intent service is registered here, while PushManager initialize runs only after
        // permissions are settled.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GTIntentService.class);
        // Both targets are computed before requestRunPermisssion, which can reach wantToLoadJS and
        // gotoContinue immediately and needs them set.
        urlsd = FileUtil.getSDPATH()+"wlinktech/"+"index.js";
        isWifiState = isWifi(SplashActivity.this);
        url = AppConfig.getLaunchUrl();
        requestRunPermisssion(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET,
        });

    }

    /**
     * Only logs each nested Weex instance; nothing else is configured for it.
     */
    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Log.d(TAG, "Nested Instance created.");
    }

}
