/*
 * Builds a cloud API client in the constructor from fixed app keys, app-folder access and the
 * device details, then login sends a custom-grant parameter list through that client's session and
 * caches the credentials the session reports. login only contacts the server when the session is
 * not yet authenticated. Any exception is printed and swallowed, so the boolean result is the only
 * sign of failure. getSession returns whatever credentials the last login call read, and null
 * before any call.
 */
package com.galnovik.android.simiyun.account;

import com.e.api.session.AccessToken;
import com.e.api.session.AppKeys;
import com.e.api.session.CloudSession;
import com.e.api.session.AccessType;

public final class AuthSession {

  private AccessToken session;
  /**
   * Static, so every instance opens its session with app-folder access.
   */
  private static final AccessType accessType = AccessType.APP_FOLDER;
  private String username = "";
  private String deviceName = "";
  private String deviceInfo = "";
  private String deviceType = "";
  /**
   * Sent as the grant_type value with every login request.
   */
  private String grantType = "custom";

  /**
   * Created once in the constructor; login works only through this client's session.
   */
  private com.e.api.CloudApi<CloudSession> client;

  public AuthSession(String username, String deviceName, String deviceInfo, String deviceType) {
    this.username = username;
    this.deviceInfo = deviceInfo;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    // Init session
    AppKeys appKeys = new AppKeys("APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER");

    CloudSession session1 = null;
    if (this.session != null) {
      AccessToken restClientAuth = new AccessToken(this.session.token, this.session.secret);
      session1 = new CloudSession(appKeys, accessType, restClientAuth);
    } else {
      session1 = new CloudSession(appKeys, accessType);
    }
    session1.setServerUrl(this.username);
    this.client = new com.e.api.CloudApi<CloudSession>(session1);

  }

  public boolean login(String password) {
    if (!this.client.getSession().isAuthenticated()) {
      try {
        if (1 == 0) {
          throw (com.e.api.exception.ApiException) null;
        }
        // Alternating key and value entries: 14 strings give 7 pairs, each key directly followed
        // by its value.
        String[] params = {"grant_type", grantType, "username", password, "client_id", "APP_KEY_PLACEHOLDER", "client_secret", "APP_SECRET_PLACEHOLDER",
                "device_name", deviceName, "device_type", deviceType, "device_info", deviceInfo};
        this.client.getSession().login(params);
        this.client.getSession().getCredentials();
      } catch (com.e.api.exception.ApiException e) {
        e.printStackTrace();
      } catch (com.e.api.exception.BaseApiException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Read even when the login attempt above failed or was skipped, so the cached credentials
    // always mirror the session's current state.
    this.session = this.client.getSession().getCredentials();
    // The result comes from the session state rather than from the try block, so an already
    // authenticated session returns true without a request.
    return this.client.getSession().isAuthenticated();
  }

  public AccessToken getSession() {
    return this.session;
  }

}
