/*
 * Checks XFrame5Util, which turns a request's FENVORIO parameter into an input map and a model
 * entry. The map is read by dataset, row and column as strings, record maps, beans, lists and
 * counts. The tests also cover filling the model's output map and copying the model's header and
 * message codes into a FenvoRio. Each test builds its own model and map from REQUEST.
 */
package zalvofen;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.ui.ModelMap;

import fenvorio.FenvoRio;
import fenvorio.exception.XDataException;

public class XFrame5UtilTest {

	/**
	 * DS_INPUT has three rows with ops I, U and D, and an empty age in row 1. DS_EMPTY is declared
	 * with no rows, which lets readers be checked against an empty dataset.
	 */
	static final String REQUEST = ("{'header':{'compress':'false','screenid':'SCR1','trancode':'','tranheader':'',"
			+ "'tranmapid':'','xssencoding':''},'datasets':["
			+ "{'id':'DS_INPUT','io':'I','desc':'','row_count':3,"
			+ "'row_info_arr':[{'row_op':'I','row_key':'k1'},{'row_op':'U','row_key':'k2'},{'row_op':'D','row_key':'k3'}],"
			+ "'column_count':2,'column_name_arr':['name','age'],'column_info_arr':[],"
			+ "'column_data_arr':[['Kim','Lee','Park'],['30','','40']]},"
			+ "{'id':'DS_EMPTY','io':'I','desc':'','row_count':0,'row_info_arr':[],'column_count':1,"
			+ "'column_name_arr':['name'],'column_info_arr':[],'column_data_arr':[[]]},"
			+ "{'id':'DS_OUTPUT','io':'O','desc':'','row_count':0,'row_info_arr':[],'column_count':1,"
			+ "'column_name_arr':['name'],'column_info_arr':[],'column_data_arr':[[]]}]}").replace('\'', '"');

	/**
	 * Bean for typed reads. The int age receives the converted age text, so "40" becomes 40.
	 */
	public static class Person {
		private String name;
		private int age;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
	}

	/**
	 * Omits the FENVORIO parameter when given null, which xFrame5Map rejects.
	 */
	static MockHttpServletRequest request(String fenvorio) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/");
		if (fenvorio != null) request.addParameter("FENVORIO", fenvorio);
		return request;
	}

	/**
	 * Builds the input map from REQUEST with a fresh request and response, registering entries in
	 * the given model.
	 */
	static Map<String, Object> inputMap(ModelMap model) throws Exception {
		return XFrame5Util.xFrame5Map(request(REQUEST), new MockHttpServletResponse(), model);
	}

	@Test
	public void turnsTheRequestIntoTheInputMapAndReadsIt() throws Exception {
		MockHttpServletRequest request = request(REQUEST);
		request.addParameter("single", "v");
		request.addParameter("multi", "a", "b");
		ModelMap model = new ModelMap();
		Map<String, Object> map = XFrame5Util.xFrame5Map(request, new MockHttpServletResponse(), model);
		String person = Person.class.getName();

		// The FenvoRio is stored under the same object in both the map and the model. An empty
		// output map is also placed in the model.
		assertSame(map.get(XFrame5View.XFRAME5_FENVORIO), XFrame5Util.getXDataSetFromModel(model));
		assertEquals(new HashMap<String, Object>(), model.get(XFrame5View.XFRAME5_OUTPUT));
		assertEquals("v", map.get("single"));
		// Plain request parameters are copied too: a single value as a String, and several values
		// as a String array.
		assertArrayEquals(new String[] { "a", "b" }, (String[]) map.get("multi"));

		assertEquals("Lee", XFrame5Util.getDataString(map, "DS_INPUT", 1, "name"));
		assertEquals("Lee", XFrame5Util.getDataFromMap(map, "DS_INPUT", 1, "name"));
		// The default replaces the empty age cell of row 1.
		assertEquals("0", XFrame5Util.getDataString(map, "DS_INPUT", 1, "age", "0"));
		assertEquals("0", XFrame5Util.getDataFromMap(map, "DS_INPUT", 1, "age", "0"));
		assertEquals("Park", XFrame5Util.getDataMap(map, "DS_INPUT", 2).get("name"));
		assertEquals("Park", XFrame5Util.getRecordFromMap(map, "DS_INPUT", 2).get("name"));
		assertEquals(3, XFrame5Util.getDataMapList(map, "DS_INPUT").size());
		assertEquals(3, XFrame5Util.getRecordListFromMap(map, "DS_INPUT").size());
		assertEquals("Lee", ((Person) XFrame5Util.getDataBean(map, "DS_INPUT", 1, person)).getName());
		assertEquals(40, ((Person) XFrame5Util.getRecordFromBean(map, "DS_INPUT", 2, person)).getAge());
		assertEquals(40, ((Person) XFrame5Util.getBeanFromMap(map, "DS_INPUT", 2, person)).getAge());
		assertEquals("Kim", ((Person) XFrame5Util.getDataBeanList(map, "DS_INPUT", person).get(0)).getName());
		assertEquals(3, XFrame5Util.getBeanListFromMap(map, "DS_INPUT", person).size());
		assertTrue(XFrame5Util.isInsertRecord(map, "DS_INPUT", 0));
		assertTrue(XFrame5Util.isUpdateRecord(map, "DS_INPUT", 1));
		assertTrue(XFrame5Util.isDeleteRecord(map, "DS_INPUT", 2));
		assertFalse(XFrame5Util.isDeleteRecord(map, "DS_INPUT", 1));
		assertEquals(Arrays.asList("Kim", "Lee", "Park"), XFrame5Util.getRowsToList(map, "DS_INPUT", "name"));
		assertEquals(3, XFrame5Util.getCountFromMap(map, "DS_INPUT"));

		// Removing a key from the returned record changes later reads, so the map hands out its
		// stored record rather than a copy. The default then applies, and getRowsToList gives
		// empty text for the missing cell.
		XFrame5Util.getDataMap(map, "DS_INPUT", 1).remove("name");
		assertEquals("d", XFrame5Util.getDataString(map, "DS_INPUT", 1, "name", "d"));
		assertEquals("d", XFrame5Util.getDataFromMap(map, "DS_INPUT", 1, "name", "d"));
		assertEquals(Arrays.asList("Kim", "", "Park"), XFrame5Util.getRowsToList(map, "DS_INPUT", "name"));
	}

	@Test
	public void aRequestWithoutFenvorioFailsAndRegistersNothing() throws Exception {
		ModelMap model = new ModelMap();
		try {
			XFrame5Util.xFrame5Map(request(null), new MockHttpServletResponse(), model);
			fail();
		} catch (XDataException e) {
			// The failure is expected before anything reaches the model, which must stay empty.
			assertTrue(e.getMessage().contains("FENVORIO is null"));
		}
		assertTrue(model.isEmpty());
	}

	@Test
	public void readersAnswerMissingAndEmptyDatasetsWithoutThrowing() throws Exception {
		Map<String, Object> map = inputMap(new ModelMap());
		String person = Person.class.getName();

		// A missing dataset gives empty text, DS_EMPTY gives the default, and a row past the end
		// of DS_INPUT gives null.
		assertEquals("", XFrame5Util.getDataString(map, "DS_NONE", 0, "name"));
		assertEquals("d", XFrame5Util.getDataString(map, "DS_EMPTY", 0, "name", "d"));
		assertNull(XFrame5Util.getDataString(map, "DS_INPUT", 9, "name"));
		assertNull(XFrame5Util.getDataMap(map, "DS_EMPTY", 0));
		assertNull(XFrame5Util.getDataBean(map, "DS_INPUT", 0, "no.Such"));
		// A bean is still returned for an empty dataset, while getDataMap returns null for the
		// same case.
		assertNotNull(XFrame5Util.getRecordFromBean(map, "DS_EMPTY", 0, person));
		assertNull(XFrame5Util.getBeanListFromMap(map, "DS_INPUT", "no.Such"));
		assertFalse(XFrame5Util.isInsertRecord(map, "DS_NONE", 0));
		assertNull(XFrame5Util.getRowsToList(map, "DS_NONE", "name"));
		assertEquals(0, XFrame5Util.getCountFromMap(map, "DS_EMPTY"));
		// A missing dataset counts as -1, which sets it apart from an empty one that counts 0.
		assertEquals(-1, XFrame5Util.getCountFromMap(map, "DS_NONE"));
	}

	@Test
	public void outputListsLandInTheOutputMapOnlyAfterInit() throws Exception {
		ModelMap model = new ModelMap();
		List<String> rows = Arrays.asList("row");
		// No output map exists yet, so setOutputData leaves the model without one.
		XFrame5Util.setOutputData("DS_OUTPUT", rows, model);
		assertNull(model.get(XFrame5View.XFRAME5_OUTPUT));

		XFrame5Util.initOutputData(model);
		XFrame5Util.setOutputData("DS_OUTPUT", rows, model);
		// The list is stored as the same object, not a copy.
		assertSame(rows, ((Map<?, ?>) model.get(XFrame5View.XFRAME5_OUTPUT)).get("DS_OUTPUT"));
		// A second init replaces the output map with an empty one, dropping DS_OUTPUT.
		XFrame5Util.initOutputData(model);
		assertTrue(((Map<?, ?>) model.get(XFrame5View.XFRAME5_OUTPUT)).isEmpty());
	}

	@Test
	public void headerAndMessagesGoOnOnlyWhenTheirCodeIsSet() throws Exception {
		Map<String, Object> model = new HashMap<String, Object>();
		// A detail alone sets nothing. Without a message code the header keeps empty text and
		// result 1.
		model.put(XFrame5View.XFRAME5_MSG_DETAIL, "ignored without a code");
		FenvoRio rio = new FenvoRio(REQUEST);
		XFrame5Util.setHeaderAndMessage(model, rio);
		JSONObject header = header(rio);
		assertEquals("", header.get("userheader"));
		assertEquals("", header.get("msg_content"));
		assertEquals("1", header.get("result"));

		model.put(XFrame5View.XFRAME5_USER_HEADER, "user");
		model.put(XFrame5View.XFRAME5_MSG_CODE, "M1");
		// When both a message code and an error code are set, the error code wins: msg_code is E1
		// and result becomes 0. The earlier detail still leaves msg_content empty.
		model.put(XFrame5View.XFRAME5_ERR_CODE, "E1");
		XFrame5Util.setHeaderAndMessage(model, rio);
		header = header(rio);
		assertEquals("user", header.get("userheader"));
		assertEquals("E1", header.get("msg_code"));
		assertEquals("", header.get("msg_content"));
		assertEquals("0", header.get("result"));
	}

	/**
	 * Renders the full response JSON and returns only its header object.
	 */
	static JSONObject header(FenvoRio rio) throws Exception {
		return (JSONObject) ((JSONObject) JSONValue.parse(rio.getReturnStringData())).get("header");
	}

	@Test
	public void versions() {
		// Checks the bare name and the full version string.
		assertEquals("XFrame5Util", XFrame5Util.getVersion());
		assertEquals("XFrame5Util 20221205", XFrame5Util.getFullVersion());
	}
}
