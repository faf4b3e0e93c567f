/*
 * Builds and encrypts request bodies with fastjson and AESUtil, and reads single fields out of
 * decrypted replies. toJSONS calls buildJSON, which writes the whole request text into the static
 * json buffer, and only then logs and encrypts that buffer; getContent is the reverse step for
 * replies. Each getter parses the given text once and reads one top-level or nested field. On a
 * parse or lookup failure it prints the stack trace and returns its fixed default instead of
 * throwing.
 */
package com.qr.shandao.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CJSON extends JSON {

	/**
	 * Shared output of buildJSON: it is replaced on every buildJSON call and read afterwards by
	 * toJSONS, so toContent only works while buildJSON is running.
	 */
	private static StringBuffer json;

	public static final String DATA = "body";
	public static final String REQ_DATA = "req_data";
	public static final String BODY = "body";
	
	private static final String START_BRACES = "{";
	private static final String END_BRACES = "}";
	private static final String COLON = ":";
	private static final String COMMA = ",";
	private static final String START_CONTENT = "\"";
	private static final String END_CONTENT = "\"";

	/**
	 * The same key is used by toJSONS to encrypt and by getContent to decrypt.
	 */
	private static final String SECRET_KEY = "YOUR_AES_KEY_16B";

	/**
	 * 构建请求 json 并加密
	 * @param type 数据类型
	 * @param map 请求参数
	 * @return 加密后的字符串
	 */
	public static String toJSONS(String type , Map<String, Object> map) {
		try {
			// Fills the static json buffer that the next lines log and encrypt.
			buildJSON(type, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logs.e("请求UrlAddress加密前", json.toString());
		// Encrypts the text of the buffer as built by the buildJSON call just above.
		String enconde = AESUtil.encrypt(json.toString(),SECRET_KEY);
		Logs.e("UrlAddress加密后", enconde);
		return enconde;
	}

	/**
	 * 构建请求 json
	 * @param type 数据类型
	 * @param map 请求参数
	 */
	public static void buildJSON(String type,Map<String, Object> map)
			throws Exception 
	{
		// A fresh buffer on each call keeps earlier requests out of this one.
		json = new StringBuffer();
		json.append(START_BRACES);
		//内容
		json.append(START_CONTENT);
		json.append(REQ_DATA);
		json.append(END_CONTENT);
		json.append(COLON);//冒号
		json.append(START_BRACES);
		json.append("\"data_type\":");
		// Passing the value through fastjson quotes it and escapes quotes and backslashes; a null
		// type becomes the text "null", so data_type is always a JSON string.
		json.append(JSON.toJSONString(String.valueOf(type)) + COMMA);
		json.append("\"params\":");
		json.append(START_BRACES);
		if (map != null) 
		{
			// Keys are copied into a list so the loop can index them, and their order is the map's
			// own iteration order. For type "user" and map {a=1, b=null}, the result is
			// {"req_data":{"data_type":"user","params":{"a":"1"}},"uuid":"..."}.
			List<String> keys = new ArrayList<String>(map.keySet());
			int length = keys.size();
			boolean first = true;
			for (int i = 0; i < length; i++) 
			{
				// 跳过 null 值和 "null" 字符串，逗号只加在两项之间
				Object value = map.get(keys.get(i));
				if (value != null && !value.equals("null")) 
				{
					if (!first) 
					{
						json.append(COMMA);//逗号
					}
					toContent(keys.get(i), value);
					first = false;
				}
			}
		}
		// The first brace closes params and the second closes req_data, so uuid sits beside
		// req_data at the top level.
		json.append(END_BRACES);//}
		json.append(END_BRACES);//}
		json.append(COMMA);//,
		json.append("\"uuid\":");
		// A new random UUID per request means two requests with equal params still differ in plain
		// text.
		String uuid = UUID.randomUUID().toString();
		json.append(START_CONTENT + uuid + END_CONTENT);
		json.append(END_BRACES);
		Logs.e("json", json.toString());
	}

	/**
	 * toContent - 组内容格式
	 * 
	 */
	private static void toContent(String key, Object value) 
	{
		// Both key and value go through String.valueOf and fastjson string encoding, so every
		// param is sent as a JSON string; for example, the Integer 1 becomes "1".
		json.append(JSON.toJSONString(String.valueOf(key)));//key
		json.append(COLON);//冒号
		json.append(JSON.toJSONString(String.valueOf(value)));//value
	}

	/**
	 * 获取加密后的数据并解密
	 * 
	 * @param datastring
	 * @return
	 */
	public static String getContent(String datastring) 
	{
		// Reverse of toJSONS, using the same SECRET_KEY.
		String decode = AESUtil.decrypt(datastring, SECRET_KEY);
		return decode;
	}

	/**
	 * 获取是否有值
	 * @param content
	 * @return
	 */
	public static boolean getRET(String content) {
		boolean data = false;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			// A missing "ret" gives null, whose unboxing throws and lands in the catch, so the
			// result stays false; unparsable content ends the same way.
			data = parseObject.getBoolean("ret");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 获取消息值
	 * @param content
	 * @return
	 */
	public static String getMSG(String content) {
		String data = "未知错误";
		try {
			JSONObject parseObject = JSON.parseObject(content);
			// A missing "msg" returns null, while a parse failure keeps the fallback text.
			data = parseObject.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 获取code
	 * @param content
	 * @return
	 */
	public static int getCODE(String content) {
		int data = 1;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			// A missing "code" or bad input leaves the default 1, because the unboxing of a null
			// Integer is caught here too.
			data = parseObject.getInteger("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 获取result
	 * @param content
	 * @return
	 */
	public static String getRESULT(String content) {
		String data = null;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			data = parseObject.getString("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 获取body
	 * @param content
	 * @return
	 */
	public static String getBodyToArray(String content) {
		String data = null;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			// Re-serializes the "body" array; if it is absent, the call on null throws and null is
			// returned.
			data = parseObject.getJSONArray("body").toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 获取body
	 * @param content
	 * @return
	 */
	public static String getBodyToObject(String content) {
		String data = null;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			// Works like getBodyToArray but expects "body" to be an object; an array or a missing
			// value ends in null.
			data = parseObject.getJSONObject("body").toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static JSONArray getRETURN(String content) {
		JSONArray ret = null;
		try {
				JSONObject parseObject = JSON.parseObject(content);
				
				// Returns the parsed "data" array itself rather than text; the result is null if
				// the array is absent or the content cannot be parsed.
				ret = parseObject.getJSONArray("data");	
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ret;
	}
	public static String getResult(String content) {
		String ret = null;
		try {
				JSONObject parseObject = JSON.parseObject(content);
				
				// Here "result" must be an object; getResultToArray below handles the array form.
				ret = parseObject.getJSONObject("result").toJSONString();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ret;
	}
	
	public static String getResultToArray(String content) {
		String ret = null;
		try {
				JSONObject parseObject = JSON.parseObject(content);
				
				ret = parseObject.getJSONArray("result").toJSONString();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ret;
	}
	
	public static String getResult(String content,String key) 
	{
		String ret = null;
		try 
		{
			JSONObject parseObject = JSON.parseObject(content);
			// Reads one field from inside the "result" object; the result is null if result or the
			// key is missing.
			ret = parseObject.getJSONObject("result").getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * 获取接收聊天消息的消息类型
	 * @param content
	 * @return
	 */
	public static String getMsgType(String content) 
	{
			String ret = null;
			try {
				JSONObject parseObject = JSON.parseObject(content);
				ret = parseObject.getString("msgType");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
	}
	
	/**
	 * 获取接收的聊天消息
	 * @param content
	 * @return
	 */
	public static String getMsgContext(String content) 
	{
		String ret = null;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			// The chat text lives under the nested "value" object, unlike msgType and time, which
			// are top level.
			ret = parseObject.getJSONObject("value").getString("workcontext");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * 获取接收的聊天消息 时间
	 * @param content
	 * @return
	 */
	public static String getTimeContext(String content) 
	{
		String ret = null;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			ret = parseObject.getString("time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取接收聊天消息的时间
	 * @param content
	 * @return
	 */
	public static String getMsgTime(String content) 
	{
		String ret = null;
		try {
			JSONObject parseObject = JSON.parseObject(content);
			// Reads the same nested "value" object as getMsgContext, whereas getTimeContext reads
			// a top-level "time".
			ret = parseObject.getJSONObject("value").getString("workcreatetime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
