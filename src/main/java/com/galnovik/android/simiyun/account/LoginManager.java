/*
 * Connects the app to the cloud service and fills the shared AppState user record. The constructor
 * builds AppState.cloud once, with optional credentials, a proxy taken from system properties or
 * the platform, and a server URL from the cache store or a resource. login then merges the session
 * token, a stored account row and the server's account info into AppState.currentUser, enforces
 * the device limit, sets the upload size limit and writes transfer records. switchAccount loads
 * the stored account and either rebuilds the client with its token and secret or clears local data
 * when the stored user differs or has no credentials.
 */
package com.galnovik.android.simiyun.account;

import android.content.Context;
import android.net.Proxy;
import android.util.Log;

import com.e.api.session.AccessToken;
import com.e.api.session.AppKeys;
import com.e.api.session.CloudSession;
import com.e.api.session.AccessType;
import com.e.api.session.ProxyInfo;
import com.e.api.Account;
import com.e.api.exception.BaseApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.crash.AppException;
import com.galnovik.android.simiyun.db.CloudDatabase;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.server.ApiRequest;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * LoginManager manages user login and account switching.
 */
public class LoginManager {

    /**
     * Used when AppState.cloud is first built and by resetClient; null gives a session without
     * credentials.
     */
    private AccessToken credentials;
    /**
     * Null until login or switchAccount fills it.
     */
    private TaskGroup currentUser;

    private Context context;

    /**
     * Credentials given here reach the client only when AppState.cloud does not exist yet;
     * otherwise resetClient must be called.
     */
    public LoginManager(Context ctx, AccessToken userCredentials) {
        this.credentials = userCredentials;
        this.context = ctx;
        initCloudClient();
    }

    /**
     * login method will try to validate the user credential and login user to simiyun cloud.
     * 
     * @return a boolean value to indicate whether the login operation is successful.
     * @throws AppException if the account uses more devices than allowed.
     */
    public boolean login(String v) throws AppException, BaseApiException {
        // Seeds the shared user with the session's token and secret and with v as id, before any
        // stored data is considered.
        AppState.currentUser.setOwnerName(AppState.cloud.getSession().getCredentials().token);
        AppState.currentUser.setExtra(AppState.cloud.getSession().getCredentials().secret);
        AppState.currentUser.setLabel("");
        AppState.currentUser.setId(v);

        // When a stored account for v exists, its fields replace AppState.currentUser. The unchecked
        // casts below throw ClassCastException if the stored types differ.
        HashMap<String, Object> rawAccount = CloudDatabase.getInstance(context).loadAccount();

        // A null result means no stored account, so the user record is built only from the session
        // and the server.
        if (rawAccount != null) {
            currentUser = new TaskGroup();
            currentUser.setLabel(rawAccount.get("teamName") != null ? rawAccount.get("teamName").toString() : null);
            currentUser.setId(rawAccount.get("userName") != null ? rawAccount.get("userName").toString() : null);
            currentUser.setThumbnailUrl(rawAccount.get("userUuid") != null ? rawAccount.get("userUuid").toString() : null);
            currentUser.setSortKey(null);
            currentUser.setStatusText(rawAccount.get("nick") != null ? rawAccount.get("nick").toString() : null);
            currentUser.setOwnerName(rawAccount.get("token") != null ? rawAccount.get("token").toString() : null);
            currentUser.setExtra(rawAccount.get("secret") != null ? rawAccount.get("secret").toString() : null);
            currentUser.setTypeName(rawAccount.get("email") != null ? rawAccount.get("email").toString() : null);
            currentUser.setGroupName(rawAccount.get("objectPath") != null ? rawAccount.get("objectPath").toString() : null);
            currentUser.setTitle(rawAccount.get("siteID") != null ? rawAccount.get("siteID").toString() : null);
            currentUser.setHeight((Double) rawAccount.get("currentSize"));
            currentUser.setWidth((Double) rawAccount.get("spaceSize"));
            currentUser.setItemCount((Integer) rawAccount.get("isAdmin"));
            currentUser.setVersionCode(6);
            // The stored record is adopted only when its userName equals v ignoring case;
            // otherwise it stays in this.currentUser until being replaced further down.
            if (v.equalsIgnoreCase(currentUser.getId())) {
                AppState.currentUser = currentUser;
            }

            // Turns on auto start when the stored user differs from v or the stored token matches
            // the current credentials. Null credentials count as no match.
            if (!v.equalsIgnoreCase(currentUser.getId())
                    || (this.credentials != null
                    && this.credentials.token.equalsIgnoreCase(AppState.currentUser.getOwnerName()))) {
                AppState.settingsState.setAutoStart(true);
                AppState.settingsState.enableRetainOnExit();
            }
        }
        // Times the getAccount call; the Calendar only splits the elapsed milliseconds for the
        // log, e.g. 1500 ms logs 0 minutes, 1 second and 500 milliseconds.
        long t1 = System.currentTimeMillis();
        Account account = AppState.cloud.getAccount();

        long t2 = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t2 - t1);
        Log.d("=======1==========耗时: ", "" + c.get(Calendar.MINUTE) + "分 " + c.get(Calendar.SECOND) + "秒 "
                + c.get(Calendar.MILLISECOND) + " 毫秒");
        // parseDeviceLimit yields 30 when the value cannot be decoded.
        int devNums = parseDeviceLimit(account.deviceLimit);

        // A limit of 0 or less turns the check off; with limit 3, a count of 3 passes and a count
        // of 4 throws.
        if (devNums > 0 && account.deviceCount > devNums) {
            Logger.warn(getClass().getSimpleName(), " ## login wrong: device number lost");
            throw new AppException(getClass().getSimpleName() + "The maximum number of devices exception");
        }

        // Server values overwrite anything taken from the stored row; width holds the quota and
        // height the used space, the same slots the stored row fills.
        AppState.currentUser.setStatusText(account.nick);
        AppState.currentUser.setThumbnailUrl(account.uid);
        AppState.currentUser.setWidth(account.quota);
        AppState.currentUser.setHeight(account.used);
        AppState.currentUser.setTypeName(account.email);
        AppState.currentUser.setMimeType(account.team);
        AppState.currentUser.setTitle(account.siteId);
        // GroupName is set twice, so only account.email is kept.
        AppState.currentUser.setGroupName(account.objectPath);
        AppState.currentUser.setGroupName(account.email);
        AppState.currentUser.setLoggedIn(true);
        AppState.currentUser.setSortKey(null);
        AppState.currentUser.setVersionCode(6);
        AppState.currentUser.setPhone(account.phone);
        currentUser = AppState.currentUser;
        long maxSize = account.maxUploadKb;
        // Kilobytes to bytes, then capped: 2048 KB gives 2,097,152 bytes and is kept, 8192 KB
        // gives 8,388,608 and is lowered to 4,194,304, and 0 also falls to 4,194,304.
        long maxCloudFileSize = maxSize * 1024L;
        //如果app属性获取不到默认设置为1024*1024*4；
        if (maxCloudFileSize > 0 && maxCloudFileSize < 4194304L) {
            AppState.settingsState.setMaxFileSize(maxCloudFileSize);
        } else {
            AppState.settingsState.setMaxFileSize(4194304L);
        }

        // A pending account-info request is written to the database, and the pending upload list
        // is then emptied and set to null.
        ApiRequest req = AppState.cacheStore.getAccountInfo();

        if (req != null) {
            FileDbUtils.addRecord(context, req.getAction(), req.getAccessToken(), req.getServerUrl(),
                    req.getPayload(), req.getPort(), req.getState());
            if (AppState.pendingUploads != null) {
                AppState.pendingUploads.clear();
                AppState.pendingUploads = null;
            }
        }

        // The directory path is the settings token, then the MD5 hex of the verify code, a
        // separator and the user id.
        DeviceFileUtils.createEboxDirs(new StringBuilder(String.valueOf(AppState.settingsState.getToken())).append(
                DeviceFileUtils.md5Hex(AppState.cacheStore.getVerifyCode())).append(File.separator).append(
                AppState.currentUser.getId()).toString());
        // When not wifi-only, the state is stamped with the current time in seconds and a transfer
        // is added for the user; otherwise only the resume and wifi flags are stored.
        if (!AppState.settingsState.isWifiOnly()) {

            long now2 = new Date().getTime() / 1000;
            FileDbUtils.updateState(context, now2, AppState.settingsState.isAutoResume(),
                    AppState.settingsState.getMaxFileSize());

            FileDbUtils.addTransfer(context, AppState.currentUser);

            AppState.settingsState.setDryRun(true);
        } else {

            FileDbUtils.setFlags(context, AppState.settingsState.isAutoResume(),
                    AppState.settingsState.isWifiOnly());
        }

        if (!AppState.syncing) {
            AppState.settingsState.getPollInterval();
        }

        // In the non-wifi-only path this is the second addTransfer call for the same user; cleanup
        // and auto start follow only when it returns true.
        if (!AppState.settingsState.isRetainOnExit()) {
            if (FileDbUtils.addTransfer(context, AppState.currentUser)) {
                FileDbUtils.cleanInvalid(context);
                AppState.settingsState.setAutoStart(true);
                AppState.settingsState.enableRetainOnExit();
            }
        }
        // Every path that does not throw returns true, so failures reach the caller only as
        // exceptions.
        return true;
    }

    /**
     * Does nothing when AppState.cloud already exists, so the first client built keeps its session
     * for the whole process.
     */
    private void initCloudClient() {

        if (AppState.cloud == null) {
            AppKeys appKeys = new AppKeys("APP_KEY_PLACEHOLDER",
                    "APP_SECRET_PLACEHOLDER");
            CloudSession session = null;
            if (credentials == null) {
                session = new CloudSession(appKeys, AccessType.APP_FOLDER);
            } else {
                session = new CloudSession(appKeys, AccessType.APP_FOLDER, credentials);
            }

            // The proxy is looked up only when the poll interval setting exceeds 2.
            if (AppState.settingsState.getPollInterval() > 2) {
                String host = "";
                int port = 0;
                // From SDK 11 the proxy comes from JVM system properties; older versions use the
                // platform's default proxy.
                if (AppState.sdkVersion >= 11) {
                    // The port stays 0 when http.proxyPort is not set.
                    String proxyPort = System.getProperty("http.proxyPort");
                    if (proxyPort != null) {
                        // Integer.valueOf throws NumberFormatException if the property is not a
                        // number.
                        port = Integer.valueOf(proxyPort);
                    }
                    host = System.getProperty("http.proxyHost");
                } else {
                    host = Proxy.getDefaultHost();
                    port = Proxy.getDefaultPort();
                }
                // Without a proxy host the session connects directly.
                if (host != null) {
                    ProxyInfo proxy = new ProxyInfo(host, port);
                    session.setProxy(proxy);
                }
            }
            AppState.cloud = new com.e.api.CloudApi<CloudSession>(session);
            // A stored verify code takes precedence over the bundled server address as the
            // session's server URL.
            if (AppState.cacheStore.getVerifyCode() == null) {
                AppState.cloud.getSession().setServerUrl(context.getString(R.string.app_server));
            } else {
                AppState.cloud.getSession().setServerUrl(AppState.cacheStore.getVerifyCode());
            }
        }

    }

    // falls back to 30 when the value cannot be parsed
    private static int parseDeviceLimit(String s) {
        int deviceMaxNumber = 30;
        int rsaNumber;
        try {
            // The fallback of 30 still acts as a real limit at the device check, unlike a result
            // of 0 or less, which turns the check off.
            rsaNumber = DeviceFileUtils.decryptRsaValue(s);

        } catch (Exception e) {
            rsaNumber = deviceMaxNumber;
        }
        return rsaNumber;
    }

    /**
     * Affects an existing client only after resetClient is called.
     */
    public void setCredentials(AccessToken credentials) {
        this.credentials = credentials;
    }

    public TaskGroup getCurrentUser() {
        return currentUser;
    }

    /**
     * Builds the client if needed and then always replaces the session credentials, so it also
     * works when a client already existed.
     */
    public void resetClient() {
        initCloudClient();
        AppState.cloud.getSession().setCredentials(credentials);
        if (!DeviceFileUtils.checkLoginAndNetwork(AppState.context)) {
            // Only ever sets offline to true; nothing here sets it back.
            AppState.cloud.offline = true;
        }

    }

    /**
     * Switch to specified account.
     * 
     * @param username is the username of the account to switch to.
     * @return a new LoginManager; it is set up with the stored credentials when they belong to the given user.
     */
    public static LoginManager switchAccount(String username) {

        // Returns null when no account is stored, which skips every branch below.
        HashMap<String, Object> dbuser = CloudDatabase.getInstance(AppState.context).loadAccount();

        // Built without credentials, so on a first start this creates a client without
        // credentials.
        LoginManager loginMgr = new LoginManager(AppState.context, null);

        // A null or empty username leaves local data untouched and returns the bare manager.
        if (dbuser != null && username != null && !"".equalsIgnoreCase(username)) {
            String token = dbuser.get("token") != null ? dbuser.get("token").toString() : null;
            String secret = dbuser.get("secret") != null ? dbuser.get("secret").toString() : null;
            String userName = dbuser.get("userName") != null ? dbuser.get("userName").toString() : null;

            // A null stored userName fails this test but passes the next one, so local data is
            // cleared; an empty stored userName matches neither branch and nothing happens.
            if (!"".equalsIgnoreCase(userName) && username.equalsIgnoreCase(userName)) {
                TaskGroup taskGroup = new TaskGroup();
                taskGroup.setLabel(dbuser.get("teamName") != null ? dbuser.get("teamName").toString() : null);
                taskGroup.setId(dbuser.get("userName") != null ? dbuser.get("userName").toString() : null);
                taskGroup.setThumbnailUrl(dbuser.get("userUuid") != null ? dbuser.get("userUuid").toString() : null);
                taskGroup.setSortKey(null);
                taskGroup.setStatusText(dbuser.get("nick") != null ? dbuser.get("nick").toString() : null);
                taskGroup.setOwnerName(dbuser.get("token") != null ? dbuser.get("token").toString() : null);
                taskGroup.setExtra(dbuser.get("secret") != null ? dbuser.get("secret").toString() : null);
                taskGroup.setTypeName(dbuser.get("email") != null ? dbuser.get("email").toString() : null);
                taskGroup.setMimeType(dbuser.get("phone") != null ? dbuser.get("phone").toString() : null);
                taskGroup.setGroupName(dbuser.get("objectPath") != null ? dbuser.get("objectPath").toString() : null);
                taskGroup.setTitle(dbuser.get("siteID") != null ? dbuser.get("siteID").toString() : null);
                taskGroup.setHeight((Double) dbuser.get("currentSize"));
                taskGroup.setWidth((Double) dbuser.get("spaceSize"));
                taskGroup.setItemCount((Integer) dbuser.get("isAdmin"));
                taskGroup.setVersionCode(6);

                // Both token and secret must be present; with either missing the stored user
                // counts as logged out and local data is reset.
                if (token != null && secret != null) {
                    AppState.settingsState.enableRetainOnExit();
                    AppState.settingsState.setWifiOnly(false);
                    AccessToken credentials = new AccessToken(token, secret);
                    loginMgr.setCredentials(credentials);
                    // The client is reset before currentUser is set, so the session carries the
                    // stored credentials first.
                    loginMgr.resetClient();
                    loginMgr.currentUser = taskGroup;
                    AppState.currentUser = taskGroup;

                    DeviceFileUtils.createEboxDirs(new StringBuilder(String.valueOf(AppState.settingsState.getToken())).append(
                            DeviceFileUtils.md5Hex(AppState.cacheStore.getVerifyCode())).append(File.separator)
                            .append(AppState.currentUser.getId()).toString());

                } else {
                    Logger
                            .info(LoginManager.class.getName(), "切换账户，清空本地数据");

                    FileDbUtils.resetState(AppState.context);
                    FileDbUtils.syncFolders(AppState.context);
                }
            } else if (!"".equalsIgnoreCase(userName) && !username.equalsIgnoreCase(userName)) {
                Logger
                        .info(LoginManager.class.getName(),
                                "切换账户，清空本地数据");
                // A different stored user triggers the same reset and folder sync as missing
                // credentials.
                FileDbUtils.resetState(AppState.context);
                FileDbUtils.syncFolders(AppState.context);
            }
        }

        // Always returns a manager; its currentUser stays null unless the stored user matched and
        // had credentials.
        return loginMgr;
    }
}
