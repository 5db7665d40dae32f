/*
 * Tests that XFrame5View writes a model as a JSON body with a "header" object (result, message
 * code and content, screen id) and a "datasets" array of entries found by "id". Each test builds a
 * model, calls the render helper, then reads header fields or looks up datasets by id. The cases
 * cover a model filled through XFrame5Util from a request fixture, a raw output map of beans and
 * maps, a null list, and a request built from null.
 */
package zalvofen;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.ui.ModelMap;

public class XFrame5ViewTest {

	/**
	 * Bean with one getter: the test below expects its column name to be "code", taken from
	 * getCode, and its value to be "c1".
	 */
	public static class Item {
		public String getCode() { return "c1"; }
	}

	/**
	 * Every test goes through here, so each one also asserts that the response was sent as UTF-8
	 * JSON before the body is parsed.
	 */
	static JSONObject render(Map<String, Object> model, MockHttpServletRequest request, MockHttpServletResponse response)
			throws Exception {
		new XFrame5View().render(model, request, response);
		assertEquals("application/json;charset=UTF-8", response.getHeader("Content-Type"));
		return (JSONObject) JSONValue.parse(response.getContentAsString());
	}

	/**
	 * Scans the "datasets" array in order and returns the first entry whose id matches, or null if
	 * none matches.
	 */
	static JSONObject dataset(JSONObject body, String id) {
		for (Object dataset : (JSONArray) body.get("datasets")) {
			if (id.equals(((JSONObject) dataset).get("id"))) return (JSONObject) dataset;
		}
		return null;
	}

	@Test
	public void rendersTheModelIntoTheRequestsFenvoRio() throws Exception {
		MockHttpServletRequest request = XFrame5UtilTest.request(XFrame5UtilTest.REQUEST);
		MockHttpServletResponse response = new MockHttpServletResponse();
		ModelMap model = new ModelMap();
		Map<String, Object> map = XFrame5Util.xFrame5Map(request, response, model);
		// Copies the rows parsed from the fixture's DS_INPUT into the DS_OUTPUT dataset of the
		// model, so the rendered data echoes the input.
		XFrame5Util.setOutputData("DS_OUTPUT", XFrame5Util.getDataMapList(map, "DS_INPUT"), model);
		model.addAttribute(XFrame5View.XFRAME5_MSG_CODE, "M1");
		model.addAttribute(XFrame5View.XFRAME5_MSG_DETAIL, "done");

		JSONObject body = render(model, request, response);
		JSONObject header = (JSONObject) body.get("header");
		assertEquals("1", header.get("result"));
		assertEquals("M1", header.get("msg_code"));
		assertEquals("done", header.get("msg_content"));
		assertEquals("SCR1", header.get("screenid"));
		// The three names come back as one row of three columns, not as three rows.
		assertEquals("[[\"Kim\",\"Lee\",\"Park\"]]", dataset(body, "DS_OUTPUT").get("column_data_arr").toString());
	}

	@Test
	public void withoutARegisteredFenvoRioTheViewBuildsOneWithSetInfo() throws Exception {
		Map<String, Object> output = new HashMap<String, Object>();
		// The bean list and the map list test the two kinds of row the view converts.
		output.put("DS_BEANS", Arrays.asList(new Item()));
		output.put("DS_MAPS", Arrays.asList(Collections.singletonMap("ID", "m1")));
		Map<String, Object> model = new HashMap<String, Object>();
		model.put(XFrame5View.XFRAME5_OUTPUT, output);

		JSONObject body = render(model, XFrame5UtilTest.request(XFrame5UtilTest.REQUEST), new MockHttpServletResponse());
		assertEquals("[\"code\"]", dataset(body, "DS_BEANS").get("column_name_arr").toString());
		assertEquals("[[\"c1\"]]", dataset(body, "DS_BEANS").get("column_data_arr").toString());
		assertEquals("[[\"m1\"]]", dataset(body, "DS_MAPS").get("column_data_arr").toString());
	}

	@Test
	public void aListThatFailsToConvertGetsTheErrorJson() throws Exception {
		Map<String, Object> output = new HashMap<String, Object>();
		// A null list under a dataset id makes the view emit the error header with result "0"
		// instead of throwing from render.
		output.put("DS_NULL", null);
		Map<String, Object> model = new HashMap<String, Object>();
		model.put(XFrame5View.XFRAME5_OUTPUT, output);

		JSONObject body = render(model, XFrame5UtilTest.request(XFrame5UtilTest.REQUEST), new MockHttpServletResponse());
		JSONObject header = (JSONObject) body.get("header");
		assertEquals("0", header.get("result"));
		assertEquals("XFrame5View error", header.get("msg_code"));
	}

	@Test
	public void aRequestWithoutFenvorioGetsTheErrorJson() throws Exception {
		JSONObject body = render(new HashMap<String, Object>(), XFrame5UtilTest.request(null), new MockHttpServletResponse());
		JSONObject header = (JSONObject) body.get("header");
		assertEquals("0", header.get("result"));
		assertEquals("XFrame5View error", header.get("msg_code"));
		// The message content carries the exception's class name followed by its message.
		assertEquals("fenvorio.exception.XDataException: FENVORIO is null", header.get("msg_content"));
	}
}
