// Replacement for the maker's login SDK: province and city names by id, read from the data file
// res/raw/login_cities.txt ("id name" a line; 2-digit ids are provinces, 4-digit ids are cities of
// the province id / 100).
package com.elmevel.login_sdk.dao;

import android.content.Context;

import com.elmevel.login_sdk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class CityDao {
    private final Map<Integer, String> provinces = new LinkedHashMap<Integer, String>();
    private final Map<Integer, String> cities = new LinkedHashMap<Integer, String>();

    private CityDao(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.login_cities), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split(" ", 2);
                if (fields.length == 2) {
                    int id = Integer.parseInt(fields[0]);
                    (id < 100 ? provinces : cities).put(id, fields[1]);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("city data unreadable", e);
        }
    }

    public static CityDao getInstance(Context context) {
        return new CityDao(context);
    }

    public String getProvinceNameById(int id) {
        return provinces.get(id);
    }

    public String getCityNameById(int id) {
        return cities.get(id);
    }

    /** All cities, id to name, in file order; a city's province id is id / 100. */
    public Map<Integer, String> getCities() {
        return cities;
    }
}
