/*
 * Specialises Rest to JSONObject results. The constructor installs a parser that first keeps only
 * the text between "([" and "])", then builds a JSONObject from it. If parsing throws, the parser
 * falls back to an empty object. asyncExecute(Listener) sets the listener and then starts the
 * background request.
 */
package com.pritalio.http;

import android.util.Log;

import com.pritalio.tools.StringParser;

import org.json.JSONException;
import org.json.JSONObject;

public class RestGetJson extends Rest<JSONObject> {

	// *********************************************************************************************
	// constructor
	// *********************************************************************************************

	public RestGetJson() {
		super();

		// 设定解析器
		setParser(new StringParser<JSONObject>() {

			@Override
			public JSONObject parse(String text) {
				
				// For the input cb([{"a":1}]), in is 4 and outer points at "])", so the parser
				// keeps {"a":1}. If there is no closing "])", the text is left unchanged.
				if(text.indexOf("([") != -1)
            	{
            		int in = text.indexOf("([") + 2;
            		int outer = text.indexOf("])", in);
            		text = outer != -1 ? text.substring(in, outer) : text;
            		Log.i("RestGetJson", " The Json in ([ ]) : "+text);
            	}
				
				JSONObject rtn;
				try {
					// A null text also produces an empty object.
					rtn = (text != null ? new JSONObject(text)
							: new JSONObject());
				} catch (JSONException e) {
					// Malformed JSON yields an empty object, so a listener cannot tell a parse
					// failure from an empty reply.
					Log.e("pritalio", e.getMessage(), e);

					rtn = new JSONObject();
				} catch (Throwable e) {
					Log.e("pritalio", e.getMessage(), e);

					rtn = new JSONObject();
				}
				return rtn;
			}
		});

	}

	// *********************************************************************************************
	// listener
	// *********************************************************************************************

	public interface Listener extends Rest.Listener<JSONObject> {
	}

	/**
	 * The listener is set before the task starts, so it is already in place when onPostExecute
	 * calls notifyListener.
	 */
	public void asyncExecute(Listener listener) {
		this.setListener(listener);
		asyncExecute();
	}
}
