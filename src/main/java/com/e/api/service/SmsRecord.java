/*
 * Parses a service endpoint, with its URL and weight, from a decoded map using ApiModel's readers.
 * Further endpoints are built recursively from a "serviceCluster" JSON array.
 */
package com.e.api.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.e.api.ApiModel;

public final class SmsRecord extends ApiModel {
    public String serviceUrl;
    public int weight;
    public List<SmsRecord> serviceCluster;

    public SmsRecord(Map<String, Object> entries) {

        serviceUrl = getString(entries, "service_url");
        weight = (int) getLong(entries, "weight");

        // This key is camel case, unlike "service_url". A missing or non-array value leaves the
        // list null, and non-map elements are skipped.
        Object liste = entries.get("serviceCluster");
        if (liste != null && liste instanceof org.json.simple.JSONArray) {
            serviceCluster = new ArrayList<SmsRecord>();
            org.json.simple.JSONArray coll = (org.json.simple.JSONArray) liste;
            for (Object item : coll) {
                if (item instanceof Map) {
                    serviceCluster.add(new SmsRecord((Map) item));
                }
            }
        } else {
            serviceCluster = null;
        }
    }
}
