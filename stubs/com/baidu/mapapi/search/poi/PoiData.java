// Data of the POI search replacement (Baidu's POI search is server work no registry serves).
// Places are read from a small tab-separated file, one a line: uid, name, address, city,
// latitude, longitude, phone; lines starting with # are comments. The file is the setting
// "baidu.poi.data" (a system property), by default stubs/baidu-pois.tsv under the working folder.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiData {
    public static final String SETTING = "baidu.poi.data";

    private PoiData() {
    }

    static List<PoiInfo> load() {
        List<PoiInfo> all = new ArrayList<PoiInfo>();
        String path = System.getProperty(SETTING, "stubs/baidu-pois.tsv");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                if (f.length < 6) {
                    continue;
                }
                PoiInfo p = new PoiInfo();
                p.uid = f[0];
                p.name = f[1];
                p.address = f[2];
                p.city = f[3];
                p.location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
                p.phoneNum = f.length > 6 ? f[6] : "";
                all.add(p);
            }
        } catch (IOException e) {
            // no data file: no places
        }
        return all;
    }

    /**
     * Places whose name or address holds every word of the keyword, in the city (when given) and
     * within radius metres of center (when given), nearest first when a center is given.
     */
    public static List<PoiInfo> find(String city, String keyword, final LatLng center, int radius) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        String[] words = keyword == null ? new String[0] : keyword.trim().split("\\s+");
        for (PoiInfo p : load()) {
            if (city != null && city.length() > 0 && !(p.city.contains(city) || city.contains(p.city))) {
                continue;
            }
            boolean all = true;
            for (String w : words) {
                if (w.length() > 0 && !p.name.contains(w) && !p.address.contains(w)) {
                    all = false;
                }
            }
            if (!all || center != null && DistanceUtil.getDistance(center, p.location) > radius) {
                continue;
            }
            found.add(p);
        }
        if (center != null) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(center, a.location),
                            DistanceUtil.getDistance(center, b.location));
                }
            });
        }
        return found;
    }
}
