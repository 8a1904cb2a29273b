/*
 * Looks up one country record by numeric id in the JSON array stored in the Country.json asset.
 * The asset text is cached in a static string once a read returns something non-empty. Each lookup
 * parses the whole text again with Gson into the static list and scans it in order, returning the
 * first record whose id matches, or null.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldaren.com.common.base.CountryBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CountryUtil {
    private static String jsonContent="";
    private static List<CountryBean> list = new ArrayList<>();

    public static CountryBean getCountryById(Context context,int id){
        Gson gson = new Gson();
        // The asset is read again whenever the cache is still empty, for example after a read that
        // failed, because getJSONFile returns an empty string on IOException.
        if(jsonContent.equals("")) {
            jsonContent = getJSONFile(context, "Country.json");
        }
        // Parsing happens on every call and replaces the list. Gson yields null for empty text,
        // which the null check below covers.
        list = gson.fromJson(jsonContent,new TypeToken<List<CountryBean>>(){}.getType());
        if(list!=null) {
            for (CountryBean bean : list) {
                if (bean.getId() == id) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Joins the asset's lines without separators, which JSON tolerates. On IOException it returns
     * whatever was read before the failure, possibly an empty string.
     */
    private static String getJSONFile(Context context,String name){
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();

        try{
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open(name),"utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while((line=bufferedReader.readLine())!=null){
                stringBuilder.append(line);
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
