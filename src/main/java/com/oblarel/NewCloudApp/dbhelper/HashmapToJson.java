package com.oblarel.NewCloudApp.dbhelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.HashMap;

public class HashmapToJson {

	/** A JSON array of objects; text is escaped and null values are kept as null. */
	public static String toJson(ArrayList<HashMap<String, Object>> list) {
		// Without WriteMapNullValue, fastjson drops null columns and rows would lose their keys.
		return JSON.toJSONString(list, SerializerFeature.WriteMapNullValue);
	}
}
