/*
 * Holds a tabular result in column-major form: column_name_arr maps names to indexes,
 * column_data_arr holds one JSONArray of cells per column, and row_info_arr holds per-row metadata
 * such as a key. The typed setters turn numbers into strings and pass them to setData. setData
 * grows the arrays on demand, raises row_count, and raises column_count when a new name is given.
 * getData reads a cell back, returns "" for anything out of range, and can HTML-escape the result
 * per call or through the dataset's xss_encoding_flag. The JSONObject constructor and
 * getReturnData move the dataset to and from its JSON form.
 */
package fenvorio;

import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import fenvorio.exception.XDataException;

/**
 * <b>돌려주는 데이터가 여러 개 일 경우 사용한다</b>
 */
public class DataSet {
	public static String major_version = "DataSet";
	public static String minor_version = "2022.12.28";	

	/**
	 * Defaults are an empty id and desc and io "I". The JSONObject constructor overwrites all
	 * three with whatever the input holds, which is null for a missing key.
	 */
	public String dataset_id      = "";
	public String dataset_io      = "I";
	public String dataset_desc    = "";

	/**
	 * One past the highest record index written through setData, or the count loaded from JSON. It
	 * can be larger than a given column's array, because each column is padded on its own.
	 */
	public int row_count = 0;
	public JSONArray row_info_arr=null;
	
	/**
	 * column_count bounds every name lookup and every read. column_name_arr and column_data_arr
	 * may hold more entries than this, and getColumnIndex and getData ignore the extra ones.
	 */
	public int column_count = 0;
	public JSONArray column_name_arr=null;
	public JSONArray column_info_arr=null;
	public JSONArray column_data_arr=null;
	/**
	 * When this is 1, the getData overloads without a filter argument HTML-escape what they
	 * return. Any other value returns cells unchanged.
	 */
	public int xss_encoding_flag = 0;
	
	/**
	 * Starts with empty arrays so the setters can append without null checks.
	 */
	public DataSet() {
		row_info_arr=new JSONArray();
		column_name_arr=new JSONArray();
		column_info_arr=new JSONArray();
		column_data_arr=new JSONArray();
		
		row_count       = 0;
		column_count    = 0;
	}

	public DataSet(String dataset_id) {
		this.dataset_id = dataset_id;
		
		row_info_arr=new JSONArray();
		column_name_arr=new JSONArray();
		column_info_arr=new JSONArray();
		column_data_arr=new JSONArray();
		
		row_count       = 0;
		column_count    = 0;
	}
	
	/**
	 * The arrays are taken from the JSON object by reference, not copied. The counts are cast to
	 * Long, the type json-simple's parser gives to integers, so a missing count makes intValue
	 * throw a NullPointerException.
	 */
	public DataSet(JSONObject dataset) {
		this.dataset_id = (String) dataset.get("id");
		this.dataset_io = (String) dataset.get("io");
		this.dataset_desc = (String) dataset.get("desc");

		row_count = ((Long) dataset.get("row_count")).intValue();
		row_info_arr = (JSONArray) dataset.get("row_info_arr");
		
		column_count    = ((Long) dataset.get("column_count")).intValue();
		column_name_arr    = (JSONArray) dataset.get("column_name_arr");
		column_info_arr    = (JSONArray) dataset.get("column_info_arr");
		column_data_arr    = (JSONArray) dataset.get("column_data_arr");
	}

	/**
	 * Emits the id, both counts, and the row info, column name and data arrays. io, desc and
	 * column_info_arr are not included.
	 */
	public JSONObject getReturnData() {
		JSONObject return_data=new JSONObject();
		
		return_data.put("id", dataset_id);
		return_data.put("row_count", row_count);
		return_data.put("row_info_arr", row_info_arr);
		return_data.put("column_count", column_count);
		return_data.put("column_name_arr", column_name_arr);
		return_data.put("column_data_arr", column_data_arr);

		return return_data;
	}



	/**
	 * Reads the row_op entry from the record's row info. Rows written by setRecordKey carry only a
	 * row_key.
	 */
	public String getRecordType(int record_index) throws XDataException {
		JSONObject	row_info = (JSONObject) this.row_info_arr.get(record_index);
		return row_info.get("row_op").toString();
	}

	/**
	 * 현재 dataset column count
	 * @return int   column_count
	 */
	public int getColumnCount() {
		return this.column_count;
	}

	/**
	 * column name
	 * 
	 * @param column_name  column name
	 * @return  int -1: Column Not found
	 */
	public int getColumnIndex(String column_name) {
		
		// Scans the first column_count names in order, and the first exact, case-sensitive match
		// wins. If two columns share a name, the one with the lower index is returned.
		for(int column_index=0;column_index<column_count;column_index++) {
			if(this.column_name_arr.get(column_index).toString().equals(column_name))
				return column_index;
		}
		return -1;
	}

	/**
	 * Each typed setter stores String.valueOf of the number, so 1.5 becomes "1.5" and 3L becomes
	 * "3". XDataConv can parse these values back.
	 */
	public void setDoubleData(String column_name,int record_index ,double data) throws XDataException {
		setData(column_name,record_index,String.valueOf(data));
	}
    
	public void setDoubleData(int column_index,int record_index ,double data) throws XDataException {
		setData(column_index,record_index,String.valueOf(data));
	}

	public void setFloatData(String column_name,int record_index ,float data) throws XDataException {
		setData(column_name,record_index,String.valueOf(data));
	}
    
	public void setFloatData(int column_index,int record_index ,float data) throws XDataException {
		setData(column_index,record_index,String.valueOf(data));
	}

	public void setLongData(String column_name,int record_index ,long data) throws XDataException {
		setData(column_name, record_index,String.valueOf(data));
	}
	
	public void setLongData(int column_index,int record_index ,long  data) throws XDataException {
		setData(column_index,record_index,String.valueOf(data));
	}

	public void setIntData(String column_name,int record_index ,int data) throws XDataException {
		setData(column_name, record_index,String.valueOf(data));
	}

	public void setIntData(int column_index,int record_index ,int data) throws XDataException {
		setData(column_index,record_index,String.valueOf(data));
	}
		
	
	/**
	 * Grows storage lazily. On an empty dataset, setData(2, 1, "x") adds three empty column
	 * arrays, pads column 2 to ["", ""], sets index 1 to "x" and raises row_count to 2. This
	 * method never changes column_count, so getData cannot read a cell at an index that has no
	 * registered name until column_count covers it.
	 */
	public void setData(int column_index,int record_index ,String data) {
		
		JSONArray column_value_arr=null;
		
		int column_data_size=column_data_arr.size();
		
		if(column_index>=column_data_size) {
			for(int i=column_data_size;i<=column_index;i++) {
				column_data_arr.add(new JSONArray());
			}
		}
		
		column_value_arr = (JSONArray) this.column_data_arr.get(column_index);
		
		int column_value_size=column_value_arr.size();
		if(record_index>=column_value_size) {
			for(int i=column_value_size;i<=record_index;i++) {
				column_value_arr.add("");
			}
		}
		
		column_value_arr.set(record_index, data);
		
		// row_count only grows; writing to a lower index leaves it as it is.
		if(record_index>=row_count){
			row_count=record_index+1;
		}
	}
	
	/**
	 * An unknown name is appended and given index column_count. This keeps the name index and the
	 * data index aligned as long as column_name_arr holds exactly column_count entries.
	 */
	public void setData(String column_name,int record_index ,String data) {
		int column_index=getColumnIndex(column_name);
		if(column_index<0) {
			column_name_arr.add(column_name);
			column_index=column_count;
			column_count++;
		}
		setData(column_index,record_index,data);
	}
	
	/**
	 * Works like the name-only overload, but a new column also gets an info object holding its id
	 * and desc. For an existing column, the stored info is kept and column_desc is ignored.
	 */
	public void setData(String column_name,String column_desc,int record_index ,String data) {
		
		int column_index=getColumnIndex(column_name);
		if(column_index<0) {
			column_name_arr.add(column_name);
			JSONObject column_info_obj=new JSONObject();
			
			column_info_obj.put("id", column_name);
			column_info_obj.put("desc", column_desc);
			column_info_arr.add(column_info_obj);
			
			column_index=column_count;
			column_count++;
		}
		setData(column_index,record_index,data);
	}
	

	
	/**
	 * A name that is not found gives index -1, which getData turns into "".
	 */
	public String getData(String column_name , int record_index) {
		int column_index=getColumnIndex(column_name);
		return getData(column_index,record_index,xss_encoding_flag);
	}
	
	/**
	 * The boxed and primitive boolean overloads map true to flag 1 and false to 0. This overrides
	 * xss_encoding_flag for this one call.
	 */
	public String getData(String column_name , int record_index,Boolean htmlTagFilter) {
		int column_index=getColumnIndex(column_name);
		
		if(htmlTagFilter==true) 		return getData(column_index,record_index,1);
		else							return getData(column_index,record_index,0);
	}
	
	public String getData(String column_name , int record_index,boolean htmlTagFilter) {
		int column_index=getColumnIndex(column_name);

		if(htmlTagFilter==true) 		return getData(column_index,record_index,1);
		else							return getData(column_index,record_index,0);
	}
	
	public String getData(String column_name , int record_index,int htmlTagFilter) {
		int column_index=getColumnIndex(column_name);

		return getData(column_index,record_index,htmlTagFilter);
	}
	
	public String getData(int column_index , int row_index) {
		return getData(column_index,row_index,xss_encoding_flag);
	}
	
	public String getData(int column_index , int row_index,Boolean htmlTagFilter) {
		if(htmlTagFilter==true) 		return getData(column_index,row_index,1);
		else							return getData(column_index,row_index,0);
	}
	
	public String getData(int column_index , int row_index,boolean htmlTagFilter) {
		if(htmlTagFilter==true) 		return getData(column_index,row_index,1);
		else							return getData(column_index,row_index,0);
	}
	
	/**
	 * Returns "" instead of throwing in these cases: the row is at or past row_count, the column
	 * is outside 0..column_count-1, the column array is shorter than the row, or the cell is null.
	 * With flag 1, a stored "a<b" comes back as "a&lt;b".
	 */
	public String getData(int column_index , int row_index,int htmlTagFilterFlag) {
		
		if(row_index>=row_count) 			return "";
		if(column_index>=column_count)		return "";
		// column not found (-1 from getColumnIndex)
		if(column_index<0)					return "";
		
		JSONArray  column_data=(JSONArray) column_data_arr.get(column_index);
		int column_row_data_size=column_data.size();
		if(row_index>=column_row_data_size)			return "";
		if(column_data.get(row_index)==null)		return "";

		if(htmlTagFilterFlag==1)		return convertHtmlTagFilter(column_data.get(row_index).toString());
		else							return column_data.get(row_index).toString();
	}
	
	/**
	 * Returns row_count, which can exceed the size of row_info_arr because setData adds no row
	 * info.
	 */
	public int getRecordCount() throws XDataException {
		return this.row_count;
	}
	
	public String getRecordKey(int record_index) {
		JSONObject row_info=(JSONObject) row_info_arr.get(record_index);
		return row_info.get("row_key").toString();
	}
	
	/**
	 * Pads row_info_arr with empty objects up to record_index. It then replaces the target entry
	 * with a new object holding only row_key, which drops any row_op that entry carried.
	 */
	public void  setRecordKey(int record_index,String record_key) {
		
		int row_info_size=row_info_arr.size();
		if(record_index>=row_info_size) {
			for(int i=row_info_size;i<=record_index;i++) {
				row_info_arr.add(new JSONObject());
			}
		}
		JSONObject row_info=new JSONObject();
		row_info.put("row_key", record_key);
		
		row_info_arr.set(record_index, row_info);
	}

	/**
	 * Copies the first column_count names as strings into a new Vector, so later changes to the
	 * dataset do not affect the result.
	 */
	public Vector getColumnNames() {
		
		Vector column_names=new Vector();
		
		for(int i=0;i<column_count;i++) {
			column_names.add(column_name_arr.get(i).toString());
		}
		
		return column_names;	
	}
	
	public String[] getColumnNamesArray() {
		
		String[] column_names_array=new String[column_count];
		
		for(int i=0;i<column_count;i++) {
			column_names_array[i]=column_name_arr.get(i).toString();
		}
		
		return column_names_array;	
	}

	/**
	 * Replaces the names and sets column_count to the array's length. Cell data is left as it is,
	 * so existing columns are renamed by position.
	 */
	public void setColumnNames(String [] column_name_array) {
		column_count=column_name_array.length;
		
		column_name_arr.clear();
		
		for(int i=0;i<column_count;i++) {
			column_name_arr.add(column_name_array[i]);
		}
	}
    /**
     * Reads column_count entries from column_info_arr, so that array needs at least that many
     * entries. The desc-taking setData is the setter here that adds them.
     */
    public Vector getColumnInfos() {
		
		Vector column_infos=new Vector();
		
		for(int i=0;i<column_count;i++) {
			column_infos.add(column_info_arr.get(i));
		}
		
		return column_infos;	
	}
	
	/**
	 * Replaces the info entries with plain strings and resets column_count to the array's length,
	 * in the same way setColumnNames does.
	 */
	public void setColumnInfos(String [] column_info_array) {
		column_count=column_info_array.length;
		
		column_info_arr.clear();
		
		for(int i=0;i<column_count;i++) {
			column_info_arr.add(column_info_array[i]);
		}
	}
    
    public String getDataSetId() {
    	return this.dataset_id;
    }

    public void setDataSetId(String dataset_id) {
    	this.dataset_id=dataset_id;
    }
    public String getDataSetDesc() {
    	return this.dataset_desc;
    }

    public void setDataSetDesc(String dataset_desc) {
    	this.dataset_desc=dataset_desc;
    }
    
    
	public int getXss_encodingflag() {
		return this.xss_encoding_flag;
	}
	public void setXss_encodingflag(int xss_encoding_flag) {
		this.xss_encoding_flag=xss_encoding_flag;
	}
	
	/**
	 * Each character is escaped once in a single pass, so an existing "&lt;" becomes "&amp;lt;".
	 */
	private String convertHtmlTagFilter(String strData) {
	    
	    // A null input is returned as null; getData already returns "" for a null cell before
	    // calling this.
	    if (strData == null )	return null;
	    
	    StringBuffer strBuff = new StringBuffer();
	    for (int j = 0; j < strData.length(); j++) {
	        char  c = strData.charAt(j);
	        switch (c) {
	          case '<': strBuff.append("&lt;"); break;
	          case '>': strBuff.append("&gt;"); break;
	          case '&': strBuff.append("&amp;"); break;
	          case '"': strBuff.append("&quot;"); break;
	          case '\'': strBuff.append("&apos;"); break;
	          default: strBuff.append(c);
	        }
	    }
	    return strBuff.toString();
	}
	
	/**
	 * Reverses convertHtmlTagFilter. &amp; is undone last, so "&amp;lt;" becomes "&lt;", not "<".
	 * The patterns hold no regex metacharacters, so replaceAll matches them literally.
	 */
	public static String replaceHTMLTagFilter(String strData) {
	    
	    // A null input is returned as null, the same as in convertHtmlTagFilter.
	    if (strData == null )	return null;
	    
	    String tmpString = strData;
	    
	    tmpString = tmpString.replaceAll("&lt;", "<");
	    tmpString = tmpString.replaceAll("&gt;", ">");
	    tmpString = tmpString.replaceAll("&apos;", "'");
	    tmpString = tmpString.replaceAll("&quot;", "\"");
	    tmpString = tmpString.replaceAll("&amp;", "&");

	    return tmpString;
	}
}
