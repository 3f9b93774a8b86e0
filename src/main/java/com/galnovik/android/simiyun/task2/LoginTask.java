/*
 * Signs a user in to the cloud service and, on success, stores the session credentials and account
 * data in AppState and the local database. The constructor reads credentials from a TaskGroup
 * under "user", whose generic fields serve as holders: label, id, sort key and sort index give
 * nickname, user name, password and user type, while owner name and extra carry token and secret.
 * doWork resets the session, logs in with a password grant, then either reuses the saved user or
 * fetches the account and checks its device limit before writing database state. Failures become
 * localized error messages, some chosen by HTTP status.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.Account;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;

import java.util.Date;

public final class LoginTask extends HttpTask {

    private String nickname;

    private String userName;

    private String password;

    private String deviceName;

    private String deviceInfo;

    private int userType;

    /**
     * Becomes true when the incoming user already carries both a token and a secret (owner name
     * and extra non-null). Outside a first login, this lets a successful login reuse this record
     * instead of fetching the account.
     */
    private boolean hasSavedToken = false;

    private TaskGroup userInfo;
    public LoginTask(Bundle args, TransferCallback callback) {
        super(7, args, callback);

        TaskGroup item = (TaskGroup) args.getSerializable("user");
        this.nickname = item.getLabel();
        this.userName = item.getId();
        this.password = item.getSortKey();
        this.deviceName = AppState.settingsState.getDeviceModel();
        this.deviceInfo = AppState.settingsState.getDeviceInfo();
        this.userType = item.getSortIndex();
        userInfo = item;
        if (userInfo.getOwnerName() != null && userInfo.getExtra() != null) {

            hasSavedToken = true;
        }


    }

    @Override
    protected final void doWork() {
        Logger.debug(this.getClass()
                .getSimpleName(), "## start login");
        try {
            AppState.cloud.getSession().clear();

            {
                // A server URL cached earlier takes precedence; without one, the app_server string
                // resource is used.
                if (AppState.cacheStore.getServerUrl() == null) {
                    AppState.cloud.getSession().setServerUrl(service.getString(R.string.app_server));
                } else {
                    AppState.cloud.getSession().setServerUrl(AppState.cacheStore.getServerUrl());
                }

                if (!AppState.cloud.getSession().isAuthenticated()) {
                    String pw = password;
                    // With encrypt mode 1 the password is encoded together with the client id
                    // before sending; any other mode sends it as stored.
                    if (AppState.cacheStore.getEncryptMode() == 1) {
                        pw = com.e.api.CloudApi.encodePassword(password, "YOUR_CLIENT_ID");
                    }
                    // The login call takes a flat array of alternating keys and values, so each
                    // name must be directly followed by its value. device_type is always sent as
                    // "4".
                    AppState.cloud.getSession().login(new String[]{"grant_type",
                            "password",
                            "username",
                            userName,
                            "password",
                            pw,
                            "client_id",
                            "YOUR_CLIENT_ID",
                            "client_secret",
                            "YOUR_CLIENT_SECRET",
                            "device_name",
                            deviceName,
                            "device_type",
                            "4",
                            "device_info",
                            deviceInfo});
                }
            }
            // Success is judged by the session state after the attempt, not by the login call
            // itself. A login that returns without throwing but leaves the session unauthenticated
            // is reported as login required.
            if (!AppState.cloud.getSession().isAuthenticated()) {
                Logger.warn(this.getClass()
                        .getSimpleName(), " ## login wrong: ");

                this.postErrorCode(0, this.service
                        .getString(R.string.error_login_required));
            } else {
                // The token and secret are written into the current user first. On the reuse path
                // below the current user is replaced by userInfo, so they have to be written again
                // onto that object.
                AppState.currentUser.setOwnerName(AppState.cloud.getSession().getCredentials().token);
                AppState.currentUser.setExtra(AppState.cloud.getSession().getCredentials().secret);
                // The saved record is reused only outside a first login, and only when auto login
                // is on or the user arrived with a token and secret. This path skips the account
                // fetch and the device-limit check entirely.
                if (!AppState.settingsState.isFirstLogin() && (AppState.settingsState.isAutoLogin() || hasSavedToken)) {
                    AppState.currentUser = userInfo;
                    AppState.currentUser.setOwnerName(AppState.cloud.getSession().getCredentials().token);
                    AppState.currentUser.setExtra(AppState.cloud.getSession().getCredentials().secret);

                } else {
                    Account userBasic = AppState.cloud.getAccount();
                    // readDeviceLimit falls back to 30 if the limit string cannot be decoded, and
                    // a limit of 0 or less disables the check. For example, a limit of 3 with 4
                    // registered devices fails the login, while 3 devices pass.
                    int devicesLimitNum = readDeviceLimit(userBasic.deviceLimit);

                    if (devicesLimitNum > 0
                            && userBasic.deviceCount > devicesLimitNum) {

                        Logger.warn(this.getClass()
                                .getSimpleName(), " ## login wrong: device number lost");

                        this.postErrorCode(0, this.service
                                .getString(R.string.error_devices_num));
                        // This early return skips the trailing end log, so the end is logged here.
                        // Nothing is written to the database, though the token and secret were
                        // already set on the current user above.
                        Logger.debug(this.getClass()
                                .getSimpleName(), "end LoginBuilder ");
                        return;
                    }
                    AppState.currentUser.setThumbnailUrl(userBasic.uid);
                    AppState.currentUser.setWidth(userBasic.quota);
                    AppState.currentUser.setHeight(userBasic.used);
                    AppState.currentUser.setStatusText(userBasic.nick);
                    // The label is set to the team here and then overwritten with the nickname a
                    // few lines later, so the stored label ends up as the nickname.
                    AppState.currentUser.setLabel(userBasic.team);
                    AppState.currentUser.setTitle(userBasic.siteId);
                    AppState.currentUser.setGroupName(userBasic.objectPath);
                    AppState.currentUser.setTypeName(userBasic.email);
                    AppState.currentUser.setLoggedIn(true);
                    AppState.currentUser.setLabel(nickname);
                    AppState.currentUser.setId(this.userName);
                    // The password is not kept on the stored user; its sort key is cleared.
                    AppState.currentUser.setSortKey(null);
                    AppState.currentUser.setSortIndex(Integer.valueOf(this.userType));
                    AppState.currentUser.setPhone(userBasic.phone);

                    // The per-file limit arrives in KB and is converted to bytes in long
                    // arithmetic. It is kept only when strictly between 0 and 4 MiB (4194304
                    // bytes); otherwise 4 MiB is used. For example, 2048 KB gives 2097152 and is
                    // kept, 8192 KB gives 8388608 and is capped, and 0 falls back to 4194304.
                    long maxUploadSize = userBasic.maxUploadKb * 1024L;
                    if (maxUploadSize > 0 && maxUploadSize < 1024 * 4 * 1024) {

                        AppState.settingsState.setMaxFileSize(maxUploadSize);
                    } else {
                        AppState.settingsState.setMaxFileSize(1024 * 4 * 1024);
                    }

                }
                // Both login paths reach this point. Local state is reset and folders are synced
                // before the settings defaults are restored and the new state is saved.
                FileDbUtils.resetState(AppState.context);

                FileDbUtils.syncFolders(AppState.context);
                AppState.settingsState.resetDefaults();

                // Dividing milliseconds by 1000 truncates to whole epoch seconds. This value is
                // stored together with the auto-resume flag and the max file size chosen above.
                long time = new Date()
                        .getTime() / 1000;
                FileDbUtils.updateState(AppState.context, time, AppState.settingsState.isAutoResume(),
                        AppState.settingsState.getMaxFileSize());
                FileDbUtils.addTransfer(AppState.context, AppState.currentUser);

                this.postSuccess((String) null, (Object) null);

                // The token, secret and password are logged only as masked placeholders.
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## token : ***");
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## secret : ***");
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## nick : " + AppState.currentUser.getStatusText());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## userUuid : " + AppState.currentUser.getThumbnailUrl());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## deviceUuid : " + AppState.currentUser.getDeviceUuid());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## team : " + AppState.currentUser.getLabel());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## user : " + AppState.currentUser.getId());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## password : ***");
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## deviceName : " + AppState.settingsState.getDeviceModel());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## deviceInfo : " + AppState.settingsState.getDeviceInfo());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## phone : " + AppState.currentUser.getPhone());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## email : " + AppState.currentUser.getTypeName());

                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## spaceSize : " + AppState.currentUser.getWidth());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## currentSize : " + AppState.currentUser.getHeight());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## objectPath : " + AppState.currentUser.getGroupName());
                Logger.debug(this.getClass()
                        .getSimpleName(),
                        "## siteid : " + AppState.currentUser.getTitle());
            }
        } catch (ApiException e) {
            // Statuses 407, 410, 412 and 423 map to their own messages, with 410 reusing the
            // device-count text from the limit check above. Any other status is shown as login
            // required.
            switch (e.statusCode) {
                case 407:
                    this.postErrorCode(0, this.service
                            .getString(R.string.net_error_4));
                    break;
                case 410:
                    this.postErrorCode(0, this.service
                            .getString(R.string.error_devices_num));
                    break;
                case 412:
                    this.postErrorCode(0, this.service
                            .getString(R.string.error_devices_premission));
                    break;
                case 423:
                    this.postErrorCode(0, this.service
                            .getString(R.string.net_error_6));
                    break;
                default:
                    this.postErrorCode(0, this.service
                            .getString(R.string.error_login_required));
                    break;
            }

            e.printStackTrace();
            Logger.error(this.getClass()
                    .getSimpleName(), "## LoginBuilder is wrong error info "
                    + (e.getMessage() == null ? "none error message" : e
                    .getMessage()));
        } catch (Exception e) {
            // Any exception other than ApiException gets the generic net_error message.
            this.postException(e, this.service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(this.getClass()
                    .getSimpleName(), "## LoginBuilder is wrong error info "
                    + (e.getMessage() == null ? "none error message" : e
                    .getMessage()));
        }

        Logger.debug(this.getClass()
                .getSimpleName(), "end LoginBuilder ");
    }

    /**
     * Decodes the device limit with DeviceFileUtils.decryptRsaValue. On any exception the stack
     * trace is printed and the default of 30 is returned, so an undecodable value still yields a
     * usable limit.
     */
    private static int readDeviceLimit(String deviceLimit) {

        int devicesLimitNum = 30;
        try {
            devicesLimitNum = DeviceFileUtils.decryptRsaValue(deviceLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devicesLimitNum;
    }

}
