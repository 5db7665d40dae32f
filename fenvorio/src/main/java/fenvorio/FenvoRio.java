/*
 * Wraps one request and response exchange of named tabular datasets carried as JSON. The payload
 * comes from the FENVORIO request parameter or a string given directly. It may be Base64 and URL
 * decoded first, then it is parsed into an input header. An output header is built from that input
 * header, and the datasets are split into input and output DataSet maps by each dataset's "io"
 * flag. Callers read input cells through the get methods and register output datasets with
 * setDataSetName before filling them with the set methods. They then call returnData, which writes
 * the output header and output datasets as one JSON object to the servlet response, gzipped when
 * the input header asks for compression.
 */
package fenvorio;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.DatatypeConverter;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import fenvorio.exception.XDataException;

public class FenvoRio {

	/**
	 * getVersion returns only this part, while getFullVersion joins it with minor_version and a
	 * single space between them.
	 */
	private static String major_version = "FenvoRio";
	private static String minor_version = "20221228";

	/**
	 * Dataset io codes, read from each dataset's "io" field and stored in dataset_type_map; "A" is
	 * recorded only when an id arrives first as input and later as output, and "N" is what
	 * getDataSetType reports for an id it never saw.
	 */
	public final static String XDATA_INPUT = "I";
	public final static String XDATA_OUTPUT = "O";
	public final static String XDATA_INOUT = "A";
	public final static String XDATA_NONE = "N";

	/**
	 * Record type codes compared against DataSet.getRecordType; "I" is the same string as
	 * XDATA_INPUT, but the two are checked in different places, so they never collide.
	 */
	public final static String XDATA_INSERT = "I";
	public final static String XDATA_UPDATE = "U";
	public final static String XDATA_DELETE = "D";

	public static boolean m_bCheckValidation = true;

	/**
	 * in_header holds the request header; the parsing constructors replace both headers, and
	 * out_header is then built from in_header so that the response starts from the request's
	 * header.
	 */
	Header in_header = null;
	Header out_header = null;

	/**
	 * These arrays keep dataset names in the order they arrived or were registered, which the
	 * HashMaps below do not.
	 */
	JSONArray in_dataset_name_arr = new JSONArray();
	JSONArray out_dataset_name_arr = new JSONArray();

	HashMap in_dataset_map = new HashMap();
	HashMap out_dataset_map = new HashMap();
	/**
	 * Maps a dataset id to one of the XDATA_INPUT, XDATA_OUTPUT or XDATA_INOUT codes; it is filled
	 * only while parsing a request.
	 */
	HashMap dataset_type_map = new HashMap();
	HttpServletRequest http_req = null;
	HttpServletResponse http_rsp = null;
	/**
	 * Used both in the Content-Type header and to encode the response bytes, so the two always
	 * agree; setCharacterSet changes it.
	 */
	String character_set = "UTF-8";

	/**
	 * Set to true once a payload not starting with "{" has been seen; nothing in this class resets
	 * it.
	 */
	boolean xdataset_encoding = false;
	/**
	 * Becomes 1 only when the input header's xssencoding value is exactly "1", and is then handed
	 * to every parsed DataSet.
	 */
	int xss_encoding_flag = 0;

	/**
	 * Starts with empty headers and no response; setHttpResponse must be called before returnData
	 * can write anything.
	 */
	public FenvoRio() throws XDataException {
		out_header = new Header();
		in_header = new Header();
	}

	public FenvoRio(HttpServletResponse http_rsp) throws XDataException {
		out_header = new Header();
		in_header = new Header();
		setHttpResponse(http_rsp);
	}

	/**
	 * Builds from a JSON string with no request or response, so getTerminalIpAddress returns ""
	 * and returnData needs setHttpResponse first.
	 */
	public FenvoRio(String xdataset_json_str) throws XDataException {
		parseParamStr(xdataset_json_str);
	}

	public FenvoRio(HttpServletRequest http_req, HttpServletResponse http_rsp) throws XDataException,
			UnsupportedEncodingException {
		// The response is attached and its default headers are written before parsing, so they are
		// already set even when parseParamStr throws on a missing FENVORIO parameter.
		this.http_req = http_req;
		setHttpResponse(http_rsp);
		String xdataset_json_str = http_req.getParameter("FENVORIO");
		parseParamStr(xdataset_json_str);
	}

	/**
	 * 해당 DataSet의 전체 컬럼 갯수를 구한다.
	 * 
	 * @return 컬럼 갯수
	 * @throws XDataException
	 */
	public int getColumnCount(String dataset_name) throws XDataException {
		// An unknown dataset name gives 0 here, unlike getRecordCount, which needs the dataset to
		// exist.
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		if (dataset == null) {
			return 0;
		}
		return dataset.getColumnCount();
	}

	public Vector getColumnNames(String dataset_name) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		if (dataset == null) {
			return new Vector();
		}
		return dataset.getColumnNames();
	}

	public String[] getColumnNamesArray(String dataset_name) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		if (dataset == null) {
			return new String[0];
		}
		return dataset.getColumnNamesArray();
	}

	public String getCompress() {
		return in_header.getCompress();
	}

	public String getXssencoding() {
		return in_header.getXssencoding();
	}

	/**
	 * Precondition for every getData overload: dataset_name must be in the input map, because the
	 * lookup result is used without a null check.
	 */
	public String getData(String dataset_name, String column_name, int record_index) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getData(column_name, record_index);
	}

	/**
	 * The Boolean is unboxed, so a null htmlTagFilter cannot be passed.
	 */
	public String getData(String dataset_name, String column_name, int record_index, Boolean htmlTagFilter) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getData(column_name, record_index, htmlTagFilter.booleanValue());
	}

	public String getData(String dataset_name, String column_name, int record_index, boolean htmlTagFilter) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getData(column_name, record_index, htmlTagFilter);
	}

	public String getData(String dataset_name, int column_index, int record_index) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getData(column_index, record_index);
	}

	public String getData(String dataset_name, int column_index, int record_index, Boolean htmlTagFilter) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getData(column_index, record_index, htmlTagFilter.booleanValue());
	}

	public String getData(String dataset_name, int column_index, int record_index, boolean htmlTagFilter) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getData(column_index, record_index, htmlTagFilter);
	}

	public Vector getDataSetNames() {
		return getDataSetNames(in_dataset_name_arr);
	}

	public Vector getOutputDataSetNames() {
		return getDataSetNames(out_dataset_name_arr);
	}

	/**
	 * Copies the names in arrival order; an id that arrived twice with the same io appears twice
	 * here, while the map keeps only the last DataSet for it.
	 */
	private Vector getDataSetNames(JSONArray dataset_name_arr) {
		Vector dataset_names = new Vector();
		int count = dataset_name_arr.size();
		for (int i = 0; i < count; i++) {
			dataset_names.add((String) dataset_name_arr.get(i));
		}
		return dataset_names;
	}

	public String[] getDataSetNamesArray() {
		return getDataSetNamesArray(in_dataset_name_arr);
	}

	public String[] getOutputDataSetNamesArray() {
		return getDataSetNamesArray(out_dataset_name_arr);
	}

	/**
	 * Fills a String array of the same size as the names array, converting each element with
	 * toString.
	 */
	private String[] getDataSetNamesArray(JSONArray dataset_name_arr) {
		int dataset_count = dataset_name_arr.size();
		String[] dataset_names_array = new String[dataset_count];
		for (int i = 0; i < dataset_count; i++) {
			dataset_names_array[i] = dataset_name_arr.get(i).toString();
		}
		return dataset_names_array;
	}

	/**
	 * Returns XDATA_NONE for any name that was not parsed from the request, including datasets
	 * added later with setDataSetName.
	 */
	public String getDataSetType(String dataSetName) {
		String dataset_io_type = (String) dataset_type_map.get(dataSetName);
		if (dataset_io_type == null) {
			return XDATA_NONE;
		}
		return dataset_io_type;
	}

	/**
	 * The typed getters fetch the cell as a string through getData and leave the conversion and
	 * any conversion error to XDataConv.
	 */
	public double getDoubleData(String dataset_name, String column_name, int record_index) throws XDataException {
		return XDataConv.getDoubleFromString(getData(dataset_name, column_name, record_index));
	}

	public double getDoubleData(String dataset_name, int column_index, int record_index) throws XDataException {
		return XDataConv.getDoubleFromString(getData(dataset_name, column_index, record_index));
	}

	public float getFloatData(String dataset_name, String column_name, int record_index) throws XDataException {
		return XDataConv.getFloatFromString(getData(dataset_name, column_name, record_index));
	}

	public float getFloatData(String dataset_name, int column_index, int record_index) throws XDataException {
		return XDataConv.getFloatFromString(getData(dataset_name, column_index, record_index));
	}

	public static String getFullVersion() {
		return major_version + " " + minor_version;
	}

	public int getIntData(String dataset_name, String column_name, int record_index) throws XDataException {
		return XDataConv.getIntFromString(getData(dataset_name, column_name, record_index));
	}

	public int getIntData(String dataset_name, int column_index, int record_index) throws XDataException {
		return XDataConv.getIntFromString(getData(dataset_name, column_index, record_index));
	}

	public long getLongData(String dataset_name, String column_name, int record_index) throws XDataException {
		return XDataConv.getLongFromString(getData(dataset_name, column_name, record_index));
	}

	public long getLongData(String dataset_name, int column_index, int record_index) throws XDataException {
		return XDataConv.getLongFromString(getData(dataset_name, column_index, record_index));
	}

	public Vector getOutputColumnNames(String dataset_name) {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		if (dataset == null) {
			return new Vector();
		}
		return dataset.getColumnNames();
	}

	public String[] getOutputColumnNamesArray(String dataset_name) {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		if (dataset == null) {
			return new String[0];
		}
		return dataset.getColumnNamesArray();
	}

	public int getOutputColumnCount(String dataset_name) throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		if (dataset == null) {
			return 0;
		}
		return dataset.getColumnCount();
	}

	/**
	 * The output getters read from out_dataset_map, so they see values written by the set methods
	 * and output datasets parsed from the request.
	 */
	public String getOutputData(String dataset_name, String column_name, int record_index) {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		return dataset.getData(column_name, record_index);
	}

	public String getOutputData(String dataset_name, int column_index, int record_index) {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		return dataset.getData(column_index, record_index);
	}

	/**
	 * Unlike getOutputColumnCount, there is no null check here, so the dataset must exist.
	 */
	public int getOutputRecordCount(String dataset_name) throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		return dataset.getRecordCount();
	}

	public int getRecordCount(String dataset_name) throws XDataException {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getRecordCount();
	}

	public String getRecordKey(String dataset_name, int record_index) {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getRecordKey(record_index);
	}

	public String getRecordType(String dataset_name, int record_index) throws XDataException {
		DataSet dataset = (DataSet) in_dataset_map.get(dataset_name);
		return dataset.getRecordType(record_index);
	}

	/**
	 * Serializes the same JSON as getReturnStringData; an unknown charset name raises
	 * UnsupportedEncodingException, which is an IOException.
	 */
	public byte[] getReturnByteArrayData(String charset_type) throws XDataException, IOException {
		return JSONValue.toJSONString(getReturnData()).getBytes(charset_type);
	}

	public String getReturnStringData() throws XDataException, IOException {
		return JSONValue.toJSONString(getReturnData());
	}

	public String getScreenNo() {
		return in_header.getScreenNo();
	}

	/**
	 * Checks X-FORWARDED-FOR, then Proxy-Client-IP, then WL-Proxy-Client-IP, and finally the
	 * socket's remote address; the first non-empty value is returned as it was sent, so a
	 * comma-separated forwarded list comes back whole.
	 */
	public String getTerminalIpAddress() {
		if (http_req == null) {
			return "";
		}
		String ip = http_req.getHeader("X-FORWARDED-FOR");
		if (ip == null || ip.length() == 0) {
			ip = http_req.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0) {
			ip = http_req.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0) {
			ip = http_req.getRemoteAddr();
		}
		if (ip == null) {
			return "";
		}
		return ip;
	}

	public String getTransactionCode() {
		return in_header.getTransactionCode();
	}

	public String getTransactionHeader() {
		return in_header.getTransactionHeader();
	}

	public String getTransactionMapId() {
		return in_header.getTransactionMapId();
	}

	public String getUserHeader() {
		return in_header.getUserHeader();
	}

	public String getXDataSetOutputString() throws XDataException, IOException {
		return getReturnStringData();
	}

	public static String getVersion() {
		return major_version;
	}

	public boolean isDeleteRecord(String dataset_name, int record_index) throws XDataException {
		// Relies on getRecordType returning a non-null code; the insert and update checks below
		// follow the same pattern.
		if (getRecordType(dataset_name, record_index).equals(XDATA_DELETE)) {
			return true;
		}
		return false;
	}

	/**
	 * record type이 insert인지 리턴
	 * 
	 * @param record_index 레코드인덱스
	 * @return 불린형
	 * @throws XDataException
	 */
	public boolean isInsertRecord(String dataset_name, int record_index) throws XDataException {
		if (getRecordType(dataset_name, record_index).equals(XDATA_INSERT)) {
			return true;
		}
		return false;
	}

	/**
	 * record type이 update인지 리턴
	 * 
	 * @param record_index 레코드인덱스
	 * @return 불린형
	 * @throws XDataException
	 */
	public boolean isUpdateRecord(String dataset_name, int record_index) throws XDataException {
		if (getRecordType(dataset_name, record_index).equals(XDATA_UPDATE)) {
			return true;
		}
		return false;
	}

	/**
	 * 서버에서 클라이언트로 XDataSet 데이터를 리턴한다.
	 */
	public void returnData() throws XDataException, IOException {
		// Compression is chosen from the request's header, not the output header, and only an
		// exact, case-sensitive "true" enables gzip; for example, "TRUE" sends plain bytes.
		if (getCompress().compareTo("true") == 0) {
			returnGZipData();
			return;
		}
		// The whole JSON is encoded with character_set and written in one call, and the stream is
		// then closed, so this is meant as the final step for a response.
		ServletOutputStream out = http_rsp.getOutputStream();
		out.write(getReturnByteArrayData(character_set));
		out.close();
	}

	public void returnPartData() throws XDataException {

	}

	/**
	 * Normalizes the name, so "utf8" becomes "UTF-8" and "euckr" becomes "EUC-KR"; any other name
	 * leaves the previous charset unchanged. It must be called before returnData, because the
	 * bytes are encoded with it.
	 */
	public void setCharacterSet(String character_set) {
		String temp = character_set.toUpperCase();
		if (temp.equals("UTF-8") || temp.equals("UTF8"))
			this.character_set = "UTF-8";
		else if (temp.equals("EUC-KR") || temp.equals("EUCKR"))
			this.character_set = "EUC-KR";
		// Rewrites the Content-Type that setHttpResponseDefaultHeader set, so the header keeps
		// matching the new charset; with no response attached, only the field changes.
		if (http_rsp != null)
			http_rsp.setHeader("Content-Type", "application/json;charset=" + this.character_set);
	}

	/**
	 * 컬럼명을 배열로 설정한다.
	 * 
	 * @param column_names_array String[]
	 */
	public void setColumnNames(String dataset_name, String column_names_array[]) {
		// An unregistered dataset is ignored silently here, whereas setData needs the dataset to
		// exist.
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		if (dataset == null) {
			return;
		}
		dataset.setColumnNames(column_names_array);
	}

	/**
	 * Every setter writes into out_dataset_map, so the dataset must first be registered with
	 * setDataSetName or have arrived in the request with io "O".
	 */
	public void setData(String dataset_name, String column_name, int record_index, String data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setData(column_name, record_index, data);
	}

	public void setData(String dataset_name, String column_name, String desc, int record_index, String data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setData(column_name, desc, record_index, data);
	}

	public void setData(String dataset_name, int column_index, int record_index, String data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setData(column_index, record_index, data);
	}

	/**
	 * Registering an existing name returns early, which keeps the name array free of repeats and
	 * preserves the data already in that dataset, including one parsed from the request.
	 */
	public void setDataSetName(String dataset_name) {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		if (dataset != null) {
			return;
		}
		out_dataset_name_arr.add(dataset_name);
		dataset = new DataSet(dataset_name);
		out_dataset_map.put(dataset_name, dataset);
	}

	public void setDataSetNames(String dataset_names_array[]) {
		int dataset_name_count = dataset_names_array.length;
		for (int i = 0; i < dataset_name_count; i++) {
			setDataSetName(dataset_names_array[i]);
		}
	}

	public void setDataSetNames(Vector dataset_names) {
		// Each element must be a String, or toArray fails with ArrayStoreException.
		setDataSetNames((String[]) dataset_names.toArray(new String[0]));
	}

	public void setDoubleData(String dataset_name, String column_name, int record_index, double data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setDoubleData(column_name, record_index, data);
	}

	public void setDoubleData(String dataset_name, int column_index, int record_index, double data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setDoubleData(column_index, record_index, data);
	}

	/**
	 * The error code and message go into out_header and are sent under "header" in the response
	 * JSON; setMessage and setUserHeader work the same way.
	 */
	public void setErrorMessage(String err_code, String err_msg) throws XDataException {
		out_header.setErrorMessage(err_code, err_msg);
	}

	public void setFloatData(String dataset_name, String column_name, int record_index, float data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setFloatData(column_name, record_index, data);
	}

	public void setFloatData(String dataset_name, int column_index, int record_index, float data) throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setFloatData(column_index, record_index, data);
	}

	/**
	 * Stores the response and immediately applies the default headers, so attaching a different
	 * response sets them again on that one.
	 */
	public void setHttpResponse(HttpServletResponse http_rsp) throws XDataException {
		this.http_rsp = http_rsp;
		setHttpResponseDefaultHeader();
	}

	/**
	 * Returns false instead of failing when no response is attached yet.
	 */
	public boolean setHttpResponseHeader(String header_name, String header_value) throws XDataException {
		if (http_rsp == null) {
			return false;
		}
		http_rsp.setHeader(header_name, header_value);
		return true;
	}

	public void setIntData(String dataset_name, String column_name, int record_index, int data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setIntData(column_name, record_index, data);
	}

	public void setIntData(String dataset_name, int column_index, int record_index, int data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setIntData(column_index, record_index, data);
	}

	public void setLongData(String dataset_name, String column_name, int record_index, long data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setLongData(column_name, record_index, data);
	}

	public void setLongData(String dataset_name, int column_index, int record_index, long data)
			throws XDataException {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setLongData(column_index, record_index, data);
	}

	public void setMessage(String msg_code, String message) throws XDataException {
		out_header.setMessage(msg_code, message);
	}

	public void setRecordKey(String dataset_name, int record_index, String record_key) {
		DataSet dataset = (DataSet) out_dataset_map.get(dataset_name);
		dataset.setRecordKey(record_index, record_key);
	}

	public void setUserHeader(String userHeader) throws XDataException {
		out_header.setUserHeader(userHeader);
	}

	public static String replaceHTMLTagFilter(String strData) {
		return DataSet.replaceHTMLTagFilter(strData);
	}

	/**
	 * Returns the live DataSet from the map, or null if the name is absent, so changes made
	 * through it show up in the response.
	 */
	public DataSet getOutputDataSet(String dataset_name) {
		return (DataSet) out_dataset_map.get(dataset_name);
	}

	public DataSet getInputDataSet(String dataset_name) {
		return (DataSet) in_dataset_map.get(dataset_name);
	}

	private void returnGZipData() throws XDataException, IOException {
		// The complete payload is built and encoded in memory before compression starts.
		byte[] baData = getReturnByteArrayData(character_set);
		int nDataLength = baData.length;

		ServletOutputStream outputStream = http_rsp.getOutputStream();
		GZIPOutputStream compresser = new GZIPOutputStream(outputStream);
		// Content-Encoding is set before the first byte is written, so it is sent with the
		// response headers.
		http_rsp.setHeader("Content-Encoding", "gzip");
		compresser.write(baData, 0, nDataLength);
		compresser.flush();
		compresser.close();
		outputStream.close();
	}

	private void returnDeflateData() throws XDataException, IOException {
		JSONObject jsonData = getReturnData();
		String jsonString = JSONValue.toJSONString(jsonData);
		byte[] baData = jsonString.getBytes("UTF-8");
		int nDataLength = baData.length;

		ServletOutputStream outputStream = http_rsp.getOutputStream();
		DeflaterOutputStream compresser = new DeflaterOutputStream(outputStream);
		http_rsp.setHeader("Content-Encoding", "deflate");
		compresser.write(baData, 0, nDataLength);
		compresser.flush();
		compresser.close();
		outputStream.close();
	}

	/**
	 * Produces {"header": ..., "datasets": [...]} and includes only output datasets, so input-only
	 * datasets are never echoed back.
	 */
	private JSONObject getReturnData() {
		String dataset_name = "";
		DataSet dataset = null;
		Iterator iter = null;
		JSONObject return_data = new JSONObject();
		JSONArray datasets = new JSONArray();

		return_data.put("header", out_header.getReturnData());

		// The datasets are walked in HashMap key order, so the order in the response array can
		// differ from the order of registration or arrival.
		iter = out_dataset_map.keySet().iterator();
		while (iter.hasNext()) {
			dataset_name = (String) iter.next();
			dataset = (DataSet) out_dataset_map.get(dataset_name);
			datasets.add(dataset.getReturnData());
		}
		return_data.put("datasets", datasets);

		return return_data;
	}

	/**
	 * Fills the headers, name arrays, maps and type map from one payload; the payload must be a
	 * JSON object with a "header" object and a "datasets" array whose entries each have "id" and
	 * "io" strings.
	 */
	private void parseParamStr(String xdataset_json_str) throws XDataException {
		JSONObject xdataset_json_obj = null;
		JSONArray xdataset_dataset_json_arr = null;
		JSONObject xdataset_dataset_json_obj = null;

		int dataset_count = 0;
		String dataset_id = "";
		String dataset_io = XDATA_NONE;

		// A null or empty payload is printed to standard output and rejected with code XDATA_0022
		// before any state is touched.
		if (xdataset_json_str == null || xdataset_json_str.length() == 0) {
			System.out.println("[FenvoRio][parseParamStr]FENVORIO is null");
			throw new XDataException("XDATA_0022", "FENVORIO is null");
		}

		// 첫 글자가 "{"로 시작하지 않으면 Base64 + URL 인코딩된 문자열로 보고 디코딩한다.
		if (!xdataset_json_str.startsWith("{")){
			xdataset_encoding=true;
		} 
		// The text is Base64-decoded, turned into a String with the platform default charset, and
		// then URL-decoded as UTF-8; if the URL decoding throws, the stack trace is printed and
		// the string keeps its Base64 form.
		if(xdataset_encoding) {
			try {
				byte[] decodedBytes = DatatypeConverter.parseBase64Binary(xdataset_json_str);
				xdataset_json_str = URLDecoder.decode(new String(decodedBytes),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		xdataset_json_obj = (JSONObject) JSONValue.parse(xdataset_json_str);

		in_header = new Header((JSONObject) xdataset_json_obj.get("header"));
		out_header = new Header(in_header);

		// Only the exact value "1" enables the flag; any other value leaves it at 0.
		if (in_header.getXssencoding().equals("1"))
			xss_encoding_flag = 1;
		xdataset_dataset_json_arr = (JSONArray) xdataset_json_obj.get("datasets");
		dataset_count = xdataset_dataset_json_arr.size();
		for (int i = 0; i < dataset_count; i++) {
			xdataset_dataset_json_obj = (JSONObject) xdataset_dataset_json_arr.get(i);
			dataset_id = (String) xdataset_dataset_json_obj.get("id");
			dataset_io = (String) xdataset_dataset_json_obj.get("io");

			DataSet dataset = new DataSet(xdataset_dataset_json_obj);
			// The xss flag is applied to each DataSet before the DataSet is stored in a map.
			dataset.setXss_encodingflag(xss_encoding_flag);
			// Only "I" and "O" are accepted; a dataset whose io is "A", "N" or anything else is
			// parsed but stored in neither map nor in the type map.
			if (dataset_io.equals(XDATA_INPUT)) {
				in_dataset_name_arr.add(dataset_id);
				in_dataset_map.put(dataset_id, dataset);
				dataset_type_map.put(dataset_id, XDATA_INPUT);
			} else if (dataset_io.equals(XDATA_OUTPUT)) {
				out_dataset_name_arr.add(dataset_id);
				out_dataset_map.put(dataset_id, dataset);
				// Order matters: for the input [{id:"ds1",io:"I"},{id:"ds1",io:"O"}] the type
				// becomes "A", but if the order is reversed, the later "I" overwrites it with "I"
				// and ds1 stays in both maps.
				if (dataset_type_map.containsKey(dataset_id)) {
					dataset_type_map.put(dataset_id, XDATA_INOUT);
				} else {
					dataset_type_map.put(dataset_id, XDATA_OUTPUT);
				}
			}
		}
	}

	/**
	 * Runs from setHttpResponse, which every constructor taking a response calls, so Content-Type
	 * starts with the default UTF-8 unless setCharacterSet is called afterward.
	 */
	private void setHttpResponseDefaultHeader() {
		http_rsp.setHeader("Access-Control-Allow-Credentials", "true");
		// "*", not the caller's Origin: a browser then shares no answer to a request sent with credentials.
		http_rsp.setHeader("Access-Control-Allow-Origin", "*");
		// Only the X-Requested-With request header is listed as allowed for cross-origin requests.
		http_rsp.setHeader("Access-Control-Allow-Headers", "X-Requested-With");
		http_rsp.setHeader("Content-Type", "application/json;charset=" + character_set);
	}

}
