/*
 * Builds, at class load, a map from seven-character phone prefixes to places read from
 * phone_area.txt next to this class, and answers lookups from that map.
 */
package org.evvavel.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @className PhoneInfo
 * @Description: 初始化手机号
 */
public class PhoneInfo {

	public static Map<String, String> map = new HashMap<String, String>();

	static {
		BufferedReader br = null;
		String line = null;
		try {
			InputStream is = PhoneInfo.class.getResourceAsStream("phone_area.txt");
			br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			while ((line = br.readLine()) != null) {
				// Each line holds entries separated by ';' and each entry is 'prefix,place', so
				// "A,X;B,Y" adds two keys. A repeated prefix keeps the last place read.
				String[] arr = line.split(";");
				for (String item : arr) {
					String[] kv = item.split(",");
					map.put(kv[0], kv[1]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @Title: getAscription
	 * @Description: 通过手机号获取该号码归属地
	 * @param phonenum 手机号码
	 * @throws Exception 抛出异常
	 * @return String 归属地
	 */
	public static String getAscription(String phonenum) throws Exception {
		String city = null;
		
		if (phonenum.length() != 11) {
			throw new Exception("手机号错误！");
		}

		// When the prefix has no entry, the prefix itself is returned, so a result is never null
		// and a miss cannot be told apart by null.
		city = map.get(phonenum.substring(0, 7));
		if (city == null) {
			city = phonenum.substring(0, 7);
		}
		return city;
	}

	
}
