/*
 * Reads the asset named "config" once, at construction, into a map of trimmed key and value
 * strings, and answers lookups from that map. Lines without "=" are skipped, and absent keys
 * return null.
 */
package com.cq.tools;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

public class Config {
	private Context context;
	
	public HashMap<String, String> configMap;
	
	public Config(Context _context) {
		this.context = _context;
		configMap = new HashMap<String, String>();
		loadConfig();
	}
	
	private void loadConfig(){
		InputStream is;
		Scanner sc;
		try {
			is = context.getAssets().open("config");
			sc = new Scanner(is);
			
			while(sc.hasNext()) {
				String line = sc.nextLine();
				// skip lines that are not key=value pairs
				if (line.indexOf("=") < 0) {
					continue;
				}
				// The line is split at the first "=", so "a = b=c" gives key "a" and value "b=c"
				// after trimming. A later line with the same key replaces the earlier value.
				String key = line.substring(0, line.indexOf("="));
				String value = line.substring(line.indexOf("=")+1);
				configMap.put(key.trim(), value.trim());
			}
			sc.close();
		} catch (IOException e) {
			// On a read error the map keeps whatever was loaded before the failure, and missing
			// keys then return null.
			Log.d("cq","error config");
			e.printStackTrace();
		}
	}

	public String getValue(String key){
		return this.configMap.get(key);
	}
}
