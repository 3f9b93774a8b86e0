package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, speechContent/parse (trade code 31): answers the recognised text of
 * stringContent (the first one) with the records of speechContent/parse whose keyword the text
 * contains, as one resultList entry. The first matching record's type picks the entry's type and
 * the records of that type make its results: type "0" (the default) are questions and answers,
 * type "1" are the understood intents (a place to search, subtype "place", or a function to
 * switch to, answer focus "switchfunction" with its function_id), each answered with its record's
 * answer object.
 */
public final class SpeechContentParse implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        Object asked = request.body.opt("stringContent");
        String text = asked instanceof JSONArray ? ((JSONArray) asked).optString(0)
                : asked != null ? new JSONArray(asked.toString()).optString(0) : "";
        String type = null;
        JSONArray results = new JSONArray();
        for (JSONObject rec : server.records("speechContent/parse")) {
            if (text.isEmpty() || !text.contains(rec.optString("keyword"))) {
                continue;
            }
            String recType = rec.optString("type", "0");
            if (type == null) {
                type = recType;
            }
            if (!type.equals(recType)) {
                continue;
            }
            if ("0".equals(recType)) {
                results.put(new JSONObject().put("type", "0").put("subtype", "qa")
                        .put("question", rec.optString("question")).put("answer", rec.optString("answer")));
            } else {
                results.put(new JSONObject().put("type", recType).put("subtype", rec.optString("subtype"))
                        .put("question", rec.optString("question")).put("answer", rec.optJSONObject("answer")));
            }
        }
        JSONObject entry = new JSONObject().put("stringContent", text).put("type", type == null ? "0" : type)
                .put("resultCount", String.valueOf(results.length())).put("results", results);
        return new JSONObject().put("resultList", new JSONArray().put(entry));
    }
}
