package com.galnovik.android.simiyun.account;

import com.e.a.f.g;
import com.e.a.f.h;
import com.e.a.f.i;
import com.e.a.f.m;

public final class AuthSession {

  private g session;
  /**
   * Every session made here uses the app-folder access type.
   */
  private static final m accessType = m.APP_FOLDER;
  private String username = "";
  private String deviceName = "";
  private String deviceInfo = "";
  private String deviceType = "";
  private String grantType = "custom";

  private com.e.a.g<i> client;

  public AuthSession(String username, String deviceName, String deviceInfo, String deviceType) {
    this.username = username;
    this.deviceInfo = deviceInfo;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    // Init session
    h appKeys = new h("APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER");

    i session1 = null;
    // session is always null at this point in the constructor, so the else branch always runs.
    if (this.session != null) {
      g restClientAuth = new g(this.session.a, this.session.b);
      session1 = new i(appKeys, accessType, restClientAuth);
    } else {
      session1 = new i(appKeys, accessType);
    }
    session1.a(this.username);
    this.client = new com.e.a.g<i>(session1);

  }

  /**
   * Only calls the token exchange when the client is not already linked. Exceptions are printed
   * and swallowed, so failure shows only as a false return.
   */
  public boolean login(String password) {
    if (!this.client.a().e()) {
      try {
        if (1 == 0) {
          throw (com.e.api.exception.ApiException) null;
        }
        String[] params = {"grant_type", grantType, "username", password, "client_id", "APP_KEY_PLACEHOLDER", "client_secret", "APP_SECRET_PLACEHOLDER",
                "device_name", deviceName, "device_type", deviceType, "device_info", deviceInfo, 
                "XDEBUG_SESSION_START", "ECLIPSE_DBGP", "KEY", "13327310765801"};
        this.client.a().a(params);
        this.client.a().a();
      } catch (com.e.api.exception.ApiException e) {
        e.printStackTrace();
      } catch (com.e.api.exception.ApiException2 e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Stores whatever session the client holds afterwards, even when the exchange failed.
    this.session = this.client.a().a();
    return this.client.a().e();
  }

  public g getSession() {
    return this.session;
  }

}
