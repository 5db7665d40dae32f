package fenvorio;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.DatatypeConverter;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import fenvorio.exception.XDataException;

public class FenvoRioTest {

	static final String REQUEST = ("{'header':{'compress':'false','screenid':'SCR1','trancode':'TC','tranheader':'TH',"
			+ "'tranmapid':'MAP','xssencoding':'0','userheader':'UH'},'datasets':["
			+ "{'id':'DS_INPUT','io':'I','desc':'','row_count':3,"
			+ "'row_info_arr':[{'row_op':'I','row_key':'k1'},{'row_op':'U','row_key':'k2'},{'row_op':'D','row_key':'k3'}],"
			+ "'column_count':3,'column_name_arr':['NAME','AGE','MEMO'],'column_info_arr':[],"
			+ "'column_data_arr':[['Kim','Lee','Park'],['30','1.5','x'],['<b>&\\u0022\\u0027','','']]},"
			+ "{'id':'DS_OUTPUT','io':'O','desc':'','row_count':0,'row_info_arr':[],'column_count':1,"
			+ "'column_name_arr':['NAME'],'column_info_arr':[],'column_data_arr':[[]]}]}").replace('\'', '"');

	static String withHeader(String key, String value) {
		return REQUEST.replaceFirst("\"" + key + "\":\"[^\"]*\"", "\"" + key + "\":\"" + value + "\"");
	}

	static MockHttpServletRequest httpRequest(String fenvorio) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/");
		if (fenvorio != null) request.addParameter("FENVORIO", fenvorio);
		return request;
	}

	static JSONObject body(MockHttpServletResponse response) throws Exception {
		return (JSONObject) JSONValue.parse(response.getContentAsString());
	}

	static JSONObject header(JSONObject body) {
		return (JSONObject) body.get("header");
	}

	@Test
	public void readsTheRequestFromTheHttpParameter() throws Exception {
		FenvoRio rio = new FenvoRio(httpRequest(REQUEST), new MockHttpServletResponse());

		assertEquals("SCR1", rio.getScreenNo());
		assertEquals("TC", rio.getTransactionCode());
		assertEquals("TH", rio.getTransactionHeader());
		assertEquals("MAP", rio.getTransactionMapId());
		assertEquals("UH", rio.getUserHeader());
		assertEquals("false", rio.getCompress());
		assertEquals("0", rio.getXssencoding());
		assertEquals(new Vector<String>(Arrays.asList("DS_INPUT")), rio.getDataSetNames());
		assertArrayEquals(new String[] { "DS_INPUT" }, rio.getDataSetNamesArray());
		assertEquals(FenvoRio.XDATA_INPUT, rio.getDataSetType("DS_INPUT"));
		assertEquals(FenvoRio.XDATA_OUTPUT, rio.getDataSetType("DS_OUTPUT"));
		assertEquals(FenvoRio.XDATA_NONE, rio.getDataSetType("DS_OTHER"));
	}

	@Test
	public void base64OfUrlEncodedJsonParsesLikePlainJson() throws Exception {
		String encoded = DatatypeConverter.printBase64Binary(URLEncoder.encode(REQUEST, "UTF-8").getBytes("UTF-8"));
		FenvoRio rio = new FenvoRio(encoded);

		assertEquals("SCR1", rio.getScreenNo());
		assertEquals("<b>&\"'", rio.getData("DS_INPUT", "MEMO", 0));
	}

	@Test
	public void aMissingParameterFailsWithXdata0022() throws Exception {
		try {
			new FenvoRio(httpRequest(null), new MockHttpServletResponse());
			fail();
		} catch (XDataException e) {
			assertEquals("XDATA_0022", e.getCode());
		}
	}

	@Test
	public void aDatasetSentAsInputAndOutputIsInout() throws Exception {
		String dataset = "{'id':'DS_BOTH','io':'%s','row_count':0,'column_count':0}";
		String json = REQUEST.substring(0, REQUEST.indexOf("\"datasets\"")) + ("'datasets':["
				+ String.format(dataset, "I") + "," + String.format(dataset, "O") + "]}").replace('\'', '"');
		assertEquals(FenvoRio.XDATA_INOUT, new FenvoRio(json).getDataSetType("DS_BOTH"));
	}

	@Test
	public void readsInputCells() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);

		assertEquals("Lee", rio.getData("DS_INPUT", "NAME", 1));
		assertEquals("Lee", rio.getData("DS_INPUT", 0, 1));
		assertEquals("<b>&\"'", rio.getData("DS_INPUT", 2, 0));
		assertEquals("&lt;b&gt;&amp;&quot;&apos;", rio.getData("DS_INPUT", "MEMO", 0, true));
		assertEquals("&lt;b&gt;&amp;&quot;&apos;", rio.getData("DS_INPUT", 2, 0, Boolean.TRUE));
		assertEquals("<b>&\"'", rio.getData("DS_INPUT", "MEMO", 0, Boolean.FALSE));
		assertEquals(30, rio.getIntData("DS_INPUT", "AGE", 0));
		assertEquals(30L, rio.getLongData("DS_INPUT", 1, 0));
		assertEquals(1.5f, rio.getFloatData("DS_INPUT", "AGE", 1), 0);
		assertEquals(1.5d, rio.getDoubleData("DS_INPUT", 1, 1), 0);
		assertEquals(3, rio.getRecordCount("DS_INPUT"));
		assertEquals(3, rio.getColumnCount("DS_INPUT"));
		assertArrayEquals(new String[] { "NAME", "AGE", "MEMO" }, rio.getColumnNamesArray("DS_INPUT"));
		assertEquals(Arrays.asList("NAME", "AGE", "MEMO"), rio.getColumnNames("DS_INPUT"));
		assertEquals("U", rio.getRecordType("DS_INPUT", 1));
		assertEquals("k3", rio.getRecordKey("DS_INPUT", 2));
		assertTrue(rio.isInsertRecord("DS_INPUT", 0));
		assertTrue(rio.isUpdateRecord("DS_INPUT", 1));
		assertTrue(rio.isDeleteRecord("DS_INPUT", 2));
		assertFalse(rio.isInsertRecord("DS_INPUT", 1));
		assertEquals("Park", rio.getInputDataSet("DS_INPUT").getData("NAME", 2));
	}

	@Test
	public void xssEncodingOneEscapesOnReadAndTheFilterUndoesIt() throws Exception {
		FenvoRio rio = new FenvoRio(withHeader("xssencoding", "1"));

		String escaped = rio.getData("DS_INPUT", "MEMO", 0);
		assertEquals("&lt;b&gt;&amp;&quot;&apos;", escaped);
		assertEquals("&lt;b&gt;&amp;&quot;&apos;", rio.getData("DS_INPUT", 2, 0));
		assertEquals("<b>&\"'", rio.getData("DS_INPUT", "MEMO", 0, false));
		assertEquals("<b>&\"'", FenvoRio.replaceHTMLTagFilter(escaped));
	}

	@Test
	public void typedReadsOfBadTextFailWithXdata0013() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);
		try {
			rio.getIntData("DS_INPUT", "AGE", 1);
			fail();
		} catch (XDataException e) {
			assertEquals("XDATA_0013", e.getCode());
		}
		try {
			rio.getDoubleData("DS_INPUT", "MEMO", 0);
			fail();
		} catch (XDataException e) {
			assertEquals("XDATA_0013", e.getCode());
		}
	}

	@Test
	public void cellsOutsideTheDataReadAsEmptyText() throws Exception {
		DataSet input = new FenvoRio(REQUEST).getInputDataSet("DS_INPUT");

		assertEquals("", input.getData("NOPE", 0));
		assertEquals("", input.getData(0, 3));
		assertEquals("", input.getData(3, 0));
	}

	@Test
	public void buildsOutputDatasetsByHand() throws Exception {
		FenvoRio rio = new FenvoRio();
		rio.setDataSetName("DS_A");
		rio.setDataSetNames(new String[] { "DS_B", "DS_A" });
		rio.setDataSetNames(new Vector<String>(Arrays.asList("DS_C")));
		rio.setColumnNames("DS_A", new String[] { "ID", "NAME" });
		rio.setData("DS_A", "ID", 0, "1");
		rio.setData("DS_A", 1, 0, "Kim");
		rio.setData("DS_A", "MEMO", "memo column", 0, "m");
		rio.setIntData("DS_A", "ID", 1, 2);
		rio.setLongData("DS_A", 0, 2, 3L);
		rio.setFloatData("DS_A", "NUM", 0, 1.5f);
		rio.setDoubleData("DS_A", 3, 1, 2.5d);
		rio.setRecordKey("DS_A", 1, "key1");

		assertArrayEquals(new String[] { "DS_A", "DS_B", "DS_C" }, rio.getOutputDataSetNamesArray());
		assertEquals(Arrays.asList("DS_A", "DS_B", "DS_C"), rio.getOutputDataSetNames());
		assertArrayEquals(new String[] { "ID", "NAME", "MEMO", "NUM" }, rio.getOutputColumnNamesArray("DS_A"));
		assertEquals(Arrays.asList("ID", "NAME", "MEMO", "NUM"), rio.getOutputColumnNames("DS_A"));
		assertEquals(4, rio.getOutputColumnCount("DS_A"));
		assertEquals(3, rio.getOutputRecordCount("DS_A"));
		assertEquals("Kim", rio.getOutputData("DS_A", "NAME", 0));
		assertEquals("2", rio.getOutputData("DS_A", 0, 1));
		assertEquals("3", rio.getOutputData("DS_A", "ID", 2));
		assertEquals("1.5", rio.getOutputData("DS_A", "NUM", 0));
		assertEquals("2.5", rio.getOutputData("DS_A", 3, 1));
		assertEquals("key1", rio.getOutputDataSet("DS_A").getRecordKey(1));
		DataSet memo = new DataSet("DS_M");
		memo.setData("MEMO", "memo column", 0, "m");
		JSONObject info = (JSONObject) memo.getColumnInfos().get(0);
		assertEquals("memo column", info.get("desc"));
		memo.setColumnInfos(new String[] { "memo info" });
		assertEquals("memo info", memo.getColumnInfos().get(0));
	}

	@Test
	public void writingPastTheEndPadsWithEmptyText() throws Exception {
		FenvoRio rio = new FenvoRio();
		rio.setDataSetName("DS_A");
		rio.setData("DS_A", "ID", 0, "a");
		rio.setData("DS_A", "ID", 3, "d");

		JSONArray column = (JSONArray) rio.getOutputDataSet("DS_A").column_data_arr.get(0);
		assertEquals(Arrays.asList("a", "", "", "d"), column);
		assertEquals(4, rio.getOutputRecordCount("DS_A"));
	}

	@Test
	public void answersWithTheResponseJsonAndDefaultHeaders() throws Exception {
		MockHttpServletRequest request = httpRequest(REQUEST);
		request.addHeader("Origin", "http://client");
		MockHttpServletResponse response = new MockHttpServletResponse();
		FenvoRio rio = new FenvoRio(request, response);
		rio.setData("DS_OUTPUT", "NAME", 0, "Kim");
		rio.setMessage("M001", "done");
		rio.setUserHeader("user");
		assertTrue(rio.setHttpResponseHeader("X-Extra", "1"));
		rio.setCharacterSet("utf8");

		assertEquals(rio.getReturnStringData(), rio.getXDataSetOutputString());
		assertEquals(rio.getReturnStringData(), new String(rio.getReturnByteArrayData("UTF-8"), "UTF-8"));
		rio.returnData();

		assertEquals("application/json;charset=UTF-8", response.getHeader("Content-Type"));
		assertEquals("*", response.getHeader("Access-Control-Allow-Origin"));
		assertEquals("true", response.getHeader("Access-Control-Allow-Credentials"));
		assertEquals("1", response.getHeader("X-Extra"));
		JSONObject header = header(body(response));
		assertEquals("1", header.get("result"));
		assertEquals("M001", header.get("msg_code"));
		assertEquals("done", header.get("msg_content"));
		assertEquals("user", header.get("userheader"));
		assertEquals("SCR1", header.get("screenid"));
		JSONObject dataset = (JSONObject) ((JSONArray) body(response).get("datasets")).get(0);
		assertEquals("DS_OUTPUT", dataset.get("id"));
		assertEquals("[[\"Kim\"]]", dataset.get("column_data_arr").toString());
	}

	@Test
	public void anErrorMessageSetsResultZero() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);
		rio.setErrorMessage("E001", "failed");

		JSONObject header = header((JSONObject) JSONValue.parse(rio.getReturnStringData()));
		assertEquals("0", header.get("result"));
		assertEquals("E001", header.get("msg_code"));
		assertEquals("failed", header.get("msg_content"));
	}

	@Test
	public void compressTrueSendsGzip() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		FenvoRio rio = new FenvoRio(httpRequest(withHeader("compress", "true")), response);
		rio.returnData();

		assertEquals("gzip", response.getHeader("Content-Encoding"));
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(response.getContentAsByteArray()));
		JSONObject body = (JSONObject) JSONValue.parse(new InputStreamReader(in, "UTF-8"));
		assertEquals("true", header(body).get("compress"));
	}

	@Test
	public void answersWithoutARequest() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		FenvoRio rio = new FenvoRio(response);
		assertTrue(rio.setHttpResponseHeader("X-Extra", "1"));
		rio.setErrorMessage("E", "no request");
		rio.returnData();

		assertEquals("*", response.getHeader("Access-Control-Allow-Origin"));
		assertEquals("1", response.getHeader("X-Extra"));
		assertEquals("0", header(body(response)).get("result"));
		assertEquals("", rio.getTerminalIpAddress());
		assertEquals("1", header((JSONObject) JSONValue.parse(new FenvoRio().getReturnStringData())).get("result"));
	}

	@Test
	public void theTerminalIpPrefersTheForwardedHeader() throws Exception {
		MockHttpServletRequest request = httpRequest(REQUEST);
		request.setRemoteAddr("10.0.0.9");
		assertEquals("10.0.0.9", new FenvoRio(request, new MockHttpServletResponse()).getTerminalIpAddress());

		request.addHeader("X-FORWARDED-FOR", "192.0.2.1");
		assertEquals("192.0.2.1", new FenvoRio(request, new MockHttpServletResponse()).getTerminalIpAddress());
	}

	@Test
	public void versions() {
		assertEquals("FenvoRio", FenvoRio.getVersion());
		assertEquals("FenvoRio 20221228", FenvoRio.getFullVersion());
	}
}
