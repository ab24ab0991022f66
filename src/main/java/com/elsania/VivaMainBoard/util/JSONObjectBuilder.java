/*
 * Builds a flat JSON object text from key–value pairs held in two parallel lists in insertion
 * order. put ignores a null key or value, and a repeated key has its old entry removed and the new
 * one appended, so that key moves last. toString writes each value as a quoted, escaped string of
 * its toString(), except a nested JSONObjectBuilder, which is written as its own object; an empty
 * builder gives "{ }".
 */
package com.elsania.VivaMainBoard.util;

import java.util.ArrayList;

public class JSONObjectBuilder {
	
	// Inner Variables
	// Both variables has same length. each key-value is in same index order.
	private ArrayList<String> mKeyList;
	private ArrayList<Object> mValueList;

	
	public JSONObjectBuilder() {
		mKeyList = new ArrayList<String>();
		mValueList = new ArrayList<Object>();
	}
	
	public void put(String key, Object value) {
		if ((key == null) || (value == null)) {
			return;
		}
		
		// duplication check
		int index = mKeyList.indexOf(key);
		if (index != -1) {
			mKeyList.remove(index);
			mValueList.remove(index);
		}
		
		mKeyList.add(key);
		mValueList.add(value);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		String jsonString = null;
		
		int size = mKeyList.size();
		if (size == 0) {
			jsonString = "{ }";
		}
		else {
			// A single pair is both first and last, so appendFirst closes the brace itself.
			if (size == 1) {
				appendFirst(builder, mKeyList.get(0), mValueList.get(0), true);
			}
			else {
				for (int i = 0; i < size; ++i) {
					if (i == 0) {
						appendFirst(builder, mKeyList.get(i), mValueList.get(i), false);
					}
					else if (i == (size - 1)) {
						append(builder, mKeyList.get(i), mValueList.get(i), true);
					}
					else {
						append(builder, mKeyList.get(i), mValueList.get(i), false);
					}
				}
			}
			
			jsonString = builder.toString();
		}
		
		return jsonString;
	}
	
	
	
	/*
	 * private static methods
	 */

	private static void appendFirst(StringBuilder builder, String key, Object value, boolean isEnd) {
		builder.append("{");
		appendKeyValue(builder, key, value);
		if (isEnd) {
			builder.append("}");
		}
	}
	
	private static void append(StringBuilder builder, String key, Object value, boolean isEnd) {
		builder.append(",");
		appendKeyValue(builder, key, value);
		if (isEnd) {
			builder.append("}");
		}
	}
	
	private static void appendKeyValue(StringBuilder builder, String key, Object value) {
		if (value instanceof JSONObjectBuilder) {
			builder.append("\"").append(escape(key)).append("\":");
			builder.append(value);
		}
		else {
			builder.append("\"").append(escape(key)).append("\":");
			// Numbers and booleans are quoted too, so the value 1 becomes "1".
			builder.append("\"").append(escape(value.toString())).append("\"");
		}
	}
	
	private static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			switch (c) {
			case '"': out.append("\\\""); break;
			case '\\': out.append("\\\\"); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '\t': out.append("\\t"); break;
			default:
				if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				}
				else {
					out.append(c);
				}
			}
		}
		return out.toString();
	}
}
