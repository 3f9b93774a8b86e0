package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, city/comunication/searchPerson (2630): the people of
 * city/comunication/getPersonList whose name or position holds the key.
 */
public final class CityComunicationSearchPerson implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String key = request.field("key");
        JSONArray found = new JSONArray();
        for (JSONObject person : server.records("city/comunication/getPersonList")) {
            if (person.optString("name").contains(key) || person.optString("position").contains(key)) {
                found.put(person);
            }
        }
        return new JSONObject().put("persons", found);
    }
}
