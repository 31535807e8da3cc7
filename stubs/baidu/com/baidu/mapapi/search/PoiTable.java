// Part of the Baidu search stand-in (search server not available here): the POI data the searches run
// against, read once from pois.tsv beside this class on the class path, with the distance and city helpers
// the searches and LocationClient share.
package com.baidu.mapapi.search;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiTable {
    public static final class Row {
        public final String name, address, city, district, tags;
        public final double latitude, longitude;

        Row(String[] cols) {
            name = cols[0];
            address = cols[1];
            city = cols[2];
            district = cols[3];
            latitude = Double.parseDouble(cols[4]);
            longitude = Double.parseDouble(cols[5]);
            tags = cols[6];
        }
    }

    private static List<Row> rows;

    private PoiTable() {}

    public static synchronized List<Row> rows() {
        if (rows == null) rows = Collections.unmodifiableList(load());
        return rows;
    }

    private static List<Row> load() {
        InputStream in = PoiTable.class.getResourceAsStream("pois.tsv");
        if (in == null) throw new IllegalStateException("com/baidu/mapapi/search/pois.tsv is not on the class path");
        List<Row> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                list.add(new Row(line.split("\t")));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read pois.tsv", e);
        }
        return list;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** The city of the row nearest to the point, or null when no row lies within maxMetres. */
    public static String nearestCity(double lat, double lng, double maxMetres) {
        Row nearest = null;
        double best = maxMetres;
        for (Row row : rows()) {
            double d = distance(lat, lng, row.latitude, row.longitude);
            if (d <= best) {
                best = d;
                nearest = row;
            }
        }
        return nearest == null ? null : nearest.city;
    }

    /** Whether two city names name the same city, ignoring a trailing 市 ("上海" and "上海市"). */
    public static boolean sameCity(String a, String b) {
        return stripShi(a).equals(stripShi(b));
    }

    private static String stripShi(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
