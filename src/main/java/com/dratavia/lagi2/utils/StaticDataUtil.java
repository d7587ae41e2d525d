package com.dratavia.lagi2.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class StaticDataUtil {
	
	public Map<String, String> lagiImport() {
			
	 	Map<String, String> map_county = new HashMap<>();
	 	
	    //Initializing an array with district names
        String[] array_districts = { "蘆竹區", "八德區", "桃園區", "中壢區", "平鎮區", "楊梅區", "大溪區", "大園區", "觀音區", "新屋區", "龜山區", "龍潭區", "復興區" };
        
        //Initializing an array with filenames
        String[] array_files = { "lagi2-001", "lagi2-002", "lagi2-003", "lagi2-004", "lagi2-005", "lagi2-006", "lagi2-007", 
        						 "lagi2-008", "lagi2-009", "lagi2-010", "lagi2-011", "lagi2-012", "lagi2-013" };
        
        // Pairs by index, so "lagi2-003" maps to the third district name. A longer file array
        // would throw past the last district.
        for (int i = 0; i < array_files.length; i ++ ) {
    		map_county.put(array_files[i], array_districts[i]);
        }
        return map_county;
	}
	
	public Map<String, String[]> getRoadData(Activity activity) {
		
		Map<String, String[]> map_all_data = new HashMap<>();
		
	    //Initializing an array with district names
        String[] array_districts = { "蘆竹區", "八德區", "桃園區", "中壢區", "平鎮區", "楊梅區", "大溪區", "大園區", "觀音區", "新屋區", "龜山區", "龍潭區", "復興區" };
        
        //Initializing an array with filenames
        String[] array_files = { "lagi2-001", "lagi2-002", "lagi2-003", "lagi2-004", "lagi2-005", "lagi2-006", "lagi2-007", 
        						 "lagi2-008", "lagi2-009", "lagi2-010", "lagi2-011", "lagi2-012", "lagi2-013" };
        
        for (int i = 0; i < array_files.length; i ++ ) {
        	
        	try {	
	        	InputStream is = activity.getResources().getAssets().open(array_files[i]+".txt");
		        // The buffer is sized from available() and filled by a single read.
		        int size = is.available();
		        
		        // Read the entire asset into a local byte buffer.
		        byte[] buffer = new byte[size];
		        is.read(buffer);
		        is.close();
		        
		        // Convert the buffer into a string
		        String filecontent = EncodingUtils.getString(buffer, "UTF8");
		 
		        // Split the file content by commas
		        String[] array_roadnumbers = filecontent.split(",");
		        // Example: content "1,2,3" becomes {"1","2","3"}. A district whose asset fails to
		        // open or read is left out of the map, and the remaining districts are still
		        // loaded.
		        map_all_data.put(array_districts[i], array_roadnumbers);
        	
        	} catch (UnsupportedEncodingException e) { 
        		e.printStackTrace(); 
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
        return map_all_data;
	}
}
