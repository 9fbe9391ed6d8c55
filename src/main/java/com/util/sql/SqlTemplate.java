package com.util.sql;

/**
 * Base class for SQL builders. {@link #bind} fills '?' placeholders with literal values.
 */
public abstract class SqlTemplate {
	public abstract String render(boolean b);
	public abstract String render(boolean b,int count,int total);
	
	// Values of other types are skipped and leave their placeholder in place.
	public static String bind(String sql,Object... values){
		if(values.length == 0)return sql;
		StringBuilder sb = new StringBuilder(sql);
		// indexOf treats -1 as 0, so the first search starts at the beginning.
		int index = -1;
		for (Object value : values) {
			index = sb.indexOf("?",index);
			String replacement;
			if(value instanceof String){
				replacement = "'" + ((String) value).replace("\\", "\\\\").replace("'", "''") + "'";
			}else if(value instanceof Integer || value instanceof Long || value instanceof Double){
				replacement = String.valueOf(value);
			}else{
				// index stays on the found '?', so the next value fills that same placeholder.
				continue;
			}
			sb.replace(index,index + 1,replacement);
			// Skips past the inserted text so a '?' inside a quoted value is never matched. With
			// more values than placeholders, indexOf returns -1 and replace throws.
			index += replacement.length();
		}
		return sb.toString();
	}
}
