package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, speechContent/parse (trade code 31): answers each recognised text of
 * stringContent (the first one) with the question-and-answer records of speechContent/parse whose
 * keyword the text contains, as one resultList entry of type "0".
 */
public final class SpeechContentParse implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        Object asked = request.body.opt("stringContent");
        String text = asked instanceof JSONArray ? ((JSONArray) asked).optString(0)
                : asked != null ? new JSONArray(asked.toString()).optString(0) : "";
        JSONArray results = new JSONArray();
        for (JSONObject qa : server.records("speechContent/parse")) {
            if (!text.isEmpty() && text.contains(qa.optString("keyword"))) {
                results.put(new JSONObject().put("type", "0").put("subtype", "qa")
                        .put("question", qa.optString("question")).put("answer", qa.optString("answer")));
            }
        }
        JSONObject entry = new JSONObject().put("stringContent", text).put("type", "0")
                .put("resultCount", String.valueOf(results.length())).put("results", results);
        return new JSONObject().put("resultList", new JSONArray().put(entry));
    }
}
