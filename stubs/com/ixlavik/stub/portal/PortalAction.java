package com.ixlavik.stub.portal;

import org.json.JSONObject;

/**
 * One action of the portal server replacement that does real work (log in, register, save,
 * delete ...). Found by name: action "user/userLogin" is served by the class
 * com.ixlavik.stub.portal.actions.UserUserLogin (path segments capitalised and joined).
 * Returns the reply's body; a null return falls back to the action's data files.
 */
public interface PortalAction {
    JSONObject handle(PortalRequest request, PortalServer server) throws Exception;
}
