/*
 * Wraps one JSONObject of header fields: routing values such as the screen id and transaction
 * code, an xss encoding setting, and a result with a message code and text. A newly built header
 * sets result to "1" and the other fields to empty strings or "false". setErrorMessage changes
 * result to "0", while setMessage leaves it as it is. getReturnData hands out the live object, so
 * later setter calls also change what a caller already holds.
 */
package fenvorio;

import org.json.simple.JSONObject;

import fenvorio.exception.XDataException;

public class Header {
	
	public JSONObject header_json_obj=null;

	
	public JSONObject getReturnData(){
		return header_json_obj;
	}

	public Header() {
		header_json_obj=new JSONObject();
		
		header_json_obj.put("compress","false");
		header_json_obj.put("screenid","");
		header_json_obj.put("trancode","");
		header_json_obj.put("tranheader", "");
		header_json_obj.put("tranmapid", "");
		
		header_json_obj.put("xssencoding", "");
		header_json_obj.put("msg_code","");
		header_json_obj.put("msg_content","");
		header_json_obj.put("result","1");
	}

	/**
	 * Shares the given object rather than copying it. Every getter except getXssencoding expects
	 * its key to be present.
	 */
	public Header(JSONObject header_json_obj) {
		this.header_json_obj=header_json_obj;
	}
	
	/**
	 * Copies the routing fields and the xss setting from another header, but starts a fresh
	 * message with result "1". userheader is not copied.
	 */
	public Header(Header jHeader) {
		header_json_obj=new JSONObject();
		
		header_json_obj.put("compress",jHeader.getCompress());
		header_json_obj.put("screenid",jHeader.getScreenNo());
		header_json_obj.put("trancode",jHeader.getTransactionCode());
		header_json_obj.put("tranheader",jHeader.getTransactionHeader());
		header_json_obj.put("tranmapid",jHeader.getTransactionMapId());

		header_json_obj.put("xssencoding", jHeader.getXssencoding());
		header_json_obj.put("msg_code","");
		header_json_obj.put("msg_content","");
		header_json_obj.put("result","1");
	}

	public String getXssencoding() {
		return this.header_json_obj.get("xssencoding")==null?"":this.header_json_obj.get("xssencoding").toString();
	}

	public String getCompress() {
		return this.header_json_obj.get("compress").toString();
	}

	public String getScreenNo() {
		return this.header_json_obj.get("screenid").toString();
	}

	public String getTransactionCode() {
		return this.header_json_obj.get("trancode").toString();
	}

	public String getTransactionHeader() {
		return this.header_json_obj.get("tranheader").toString();
	}
	
	/**
	 * Neither building constructor sets userheader, so it must come from setUserHeader or from the
	 * wrapped JSON.
	 */
	public String getUserHeader() {
		return this.header_json_obj.get("userheader").toString();
	}
	public void setUserHeader(String userHeader) {
		header_json_obj.put("userheader",userHeader);
	}
	public String getTransactionMapId() {
		return this.header_json_obj.get("tranmapid").toString();
	}

	public void setErrorMessage (String errCode, String errMsg) throws XDataException {
		header_json_obj.put("msg_code",errCode);
		header_json_obj.put("msg_content",errMsg);
		header_json_obj.put("result","0");
	}

	public void setMessage (String msgCode, String message) throws XDataException {
		header_json_obj.put("msg_code", msgCode);
		header_json_obj.put("msg_content", message);
	}
}
