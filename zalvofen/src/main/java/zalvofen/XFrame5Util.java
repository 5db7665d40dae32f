/*
 * Builds the per-request map a controller reads from and fills the Spring model that XFrame5View
 * later renders. xFrame5Map wraps the request in a FenvoRio, converts its datasets into lists of
 * record maps, adds the request parameters, and, when given a model, registers the FenvoRio and an
 * empty output map there. The getData* and is*Record helpers then look up either a dataset list by
 * name or the FenvoRio stored under XFrame5View.XFRAME5_FENVORIO. setOutputData adds result lists
 * to the output map, which the view converts into response datasets; the view then calls
 * setHeaderAndMessage. setOutputData needs initOutputData, or xFrame5Map with a non-null model, to
 * have run first.
 */
package zalvofen;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.ui.ModelMap;

import fenvorio.FenvoRio;
import fenvorio.exception.XDataException;

import drasalia.XDataSet5Conv;

/**
 * Static helpers that move data between an FenvoRio request/response and the Spring model. Most
 * helpers log a failure and return null, false or -1 instead of throwing, even though they declare
 * XDataException.
 */
public class XFrame5Util {
	//
	// 로그
	//
	private static final Log logger = LogFactory.getLog(XFrame5Util.class);

	//
	// 버전 정보
	//
	private static String major_version = "XFrame5Util";
	/**
	 * getFullVersion joins this to major_version with a single space.
	 */
	private static String minor_version = "20221205";

	/**
	 * Builds the per-request input map: one entry per dataset, the FenvoRio itself, and every
	 * request parameter. With a null model, the dataset is not registered for the view and no
	 * output map is created.
	 */
	public static Map<String, Object> xFrame5Map(HttpServletRequest request, HttpServletResponse response, ModelMap model)
			throws XDataException, UnsupportedEncodingException {
		try {
			// One FenvoRio instance is shared by the model entry and the returned map, so the
			// record-state checks and the view act on the same object.
			FenvoRio fenvoRio = new FenvoRio(request, response);
			if (model != null) {
				// XFrame5View looks the dataset up under this key; without it, the view builds a
				// fresh FenvoRio from the request.
				model.addAttribute(XFrame5View.XFRAME5_FENVORIO, fenvoRio);
			}

			// === FenvoRio DataSet를 Map 변환 ===
			Map<String, Object> map = XDataSet5Conv.convXDataSetToXDataSetMap(fenvoRio);
			// The accessor helpers below find the FenvoRio under this key in the returned map.
			map.put(XFrame5View.XFRAME5_FENVORIO, fenvoRio);

			// === HttpServletRequest 정보를 map에 추가 ===
			Enumeration<?> enumeration = request.getParameterNames();
			// Parameters are put after the dataset and FenvoRio entries, so a parameter with the
			// same name as a dataset, or as XFRAME5_FENVORIO, overwrites that entry in the
			// returned map.
			String key;
			while (enumeration.hasMoreElements()) {
				key = (String) enumeration.nextElement();
				String[] values = request.getParameterValues(key);
				if (values != null) {
					// A single value is stored as a String and several as a String[]: "a=1" gives
					// "1", while "a=1&a=2" gives {"1","2"}. Callers must therefore check the type
					// of a multi-select parameter.
					map.put(key, (values.length > 1) ? values : values[0]); //다중 선택 컴포넌트로 넘어오는 값들
				}
			}

			// Each call replaces the output map with a new empty one, so lists added through
			// setOutputData before this point are dropped.
			if (model != null) {
				initOutputData(model);
			}

			return map;
		} catch (Exception e) {
			// Unlike most helpers in this class, this one rethrows, so a controller cannot go on
			// without a readable FenvoRio.
			logger.error("xFrame5Map = " + e);
			throw new XDataException(e);
		}
	}

	public static void setHeaderAndMessage(Map<String, Object> model, FenvoRio fenvoRio) throws XDataException {
		try {
			String userHeader = (String) model.get(XFrame5View.XFRAME5_USER_HEADER);

			String errCode = (String) model.get(XFrame5View.XFRAME5_ERR_CODE);
			String errDetail = (String) model.get(XFrame5View.XFRAME5_ERR_DETAIL);

			String msgCode = (String) model.get(XFrame5View.XFRAME5_MSG_CODE);
			String msgDetail = (String) model.get(XFrame5View.XFRAME5_MSG_DETAIL);

			// The user header is always set, as "" when absent. Message and error are set only
			// when their code is present, and a missing detail becomes "". All values must be
			// Strings: a non-String value fails its cast before anything is set, and the failure
			// is only logged.
			fenvoRio.setUserHeader(userHeader == null ? "" : userHeader);
			if (msgCode != null) {
				fenvoRio.setMessage(msgCode, msgDetail == null ? "" : msgDetail);
			}
			if (errCode != null) {
				fenvoRio.setErrorMessage(errCode, errDetail == null ? "" : errDetail);
			}
		} catch (Exception e) {
			logger.error("setHeaderAndMessage = " + e);
		}
	}

	public static void setOutputData(String dataName, List<?> listData, ModelMap model) throws XDataException {
		try {
			// If the output map was never created, map is null and the put fails. The failure is
			// logged, and the list never reaches the response. A second call with the same
			// dataName replaces the earlier list.
			HashMap<String, Object> map = (HashMap<String, Object>) model.get(XFrame5View.XFRAME5_OUTPUT);
			map.put(dataName, listData);
		}
		catch(Exception e) {
			logger.error("setOutputData = " + e);
		}
	}

	public static void initOutputData(ModelMap model) throws XDataException {
		try {
			model.addAttribute(XFrame5View.XFRAME5_OUTPUT, new HashMap<String, Object>());
		} catch (Exception e) {
			logger.error("initOutputData = " + e);
		}
	}

	public static void printMetaInfo(FenvoRio fenvoRio) throws XDataException {
		try {
			// A null FenvoRio fails after this banner line, so the log then shows the banner
			// followed by an error entry.
			logger.info("Print Meta Info -------------------------");
			logger.info("ScreenNo : " + fenvoRio.getScreenNo());
			logger.info("IP : " + fenvoRio.getTerminalIpAddress());
			logger.info("Map ID : " + fenvoRio.getTransactionMapId());
			logger.info("User Header : " + fenvoRio.getUserHeader());

		} catch (Exception e) {
			logger.error("printMetaInfo = " + e);
		}
	}

	public static void printMetaInfoMap(Map<String, Object> xf5Map) throws XDataException {
		try {
			// A map without the FenvoRio key passes null here, and printMetaInfo logs the
			// resulting failure.
			printMetaInfo((FenvoRio) xf5Map.get(XFrame5View.XFRAME5_FENVORIO));
		} catch (Exception e) {
			logger.error("printMetaInfoMap = " + e);
		}
	}

    /**
     * An empty or missing dataset leaves resultData as "", which is then replaced by defaultValue.
     * A column that is missing or holds null or "" also gets defaultValue. An index out of range,
     * or a record that is not a HashMap, returns null.
     */
    @SuppressWarnings("unchecked")
	@Deprecated
	public static String getDataFromMap(Map<String, Object> inputDataMap, String datasetName, int recordIndex
                                                , String columnName, String defaultValue) throws XDataException {
        List<Map<String, Object>> recordList = null;
        HashMap<String, Object> recordMap = null;
        String resultData = "";

        try {
            recordList = (List<Map<String, Object>>) inputDataMap.get(datasetName);
            if(recordList != null && recordList.size() > 0) {
                recordMap = (HashMap<String, Object>) recordList.get(recordIndex);
                // A column holding a non-String value fails this cast and makes the method return
                // null rather than defaultValue.
                resultData = (String) recordMap.get(columnName);
            }
            if(resultData == null || resultData.equals("")) {
                resultData = defaultValue;
            }
            return resultData;
        }
        catch(Exception e) {
            logger.error("getDataFromMap = " + e);
            return null;
        }
    }

    /**
     * Same lookup as the deprecated getDataFromMap. Example: dataset "ds" = [{name:""}], index 0,
     * column "name", default "N/A" gives "" and is replaced by "N/A". With index 5, the get throws
     * and the result is null.
     */
    @SuppressWarnings("unchecked")
	public static String getDataString(Map<String, Object> inputDataMap, String datasetName, int recordIndex
                                                , String columnName, String defaultValue) throws XDataException {
        List<Map<String, Object>> recordList = null;
        HashMap<String, Object> recordMap = null;
        String resultData = "";

        try {
            recordList = (List<Map<String, Object>>) inputDataMap.get(datasetName);
            if(recordList != null && recordList.size() > 0) {
                recordMap = (HashMap<String, Object>) recordList.get(recordIndex);
                resultData = (String) recordMap.get(columnName);
            }
            if(resultData == null || resultData.equals("")) {
                resultData = defaultValue;
            }
            return resultData;
        }
        catch(Exception e) {
            logger.error("getDataFromMap = " + e);
            return null;
        }
    }

    /**
     * Same lookup as the four-argument getDataString.
     */
    @SuppressWarnings("unchecked")
	@Deprecated
	public static String getDataFromMap(Map<String, Object> inputDataMap, String datasetName, int recordIndex, String columnName) throws XDataException {
		List<Map<String, Object>> recordList = null;
        HashMap<String, Object> recordMap = null;
        String resultData = "";

		try {
			recordList = (List<Map<String, Object>>) inputDataMap.get(datasetName);
			if(recordList != null && recordList.size() > 0) {
				recordMap = (HashMap<String, Object>) recordList.get(recordIndex);
				resultData = (String) recordMap.get(columnName);
			}
			return resultData;
		}
		catch(Exception e) {
			logger.error("getDataFromMap = " + e);
			return null;
		}
	}

    
    /**
     * There is no default here. A missing or empty dataset returns "", a missing column returns
     * null, and a stored "" stays "". A bad index, a non-HashMap record or a non-String value
     * returns null through the catch.
     */
    @SuppressWarnings("unchecked")
	public static String getDataString(Map<String, Object> inputDataMap, String datasetName, int recordIndex, String columnName) throws XDataException {
		List<Map<String, Object>> recordList = null;
        HashMap<String, Object> recordMap = null;
        String resultData = "";

		try {
			recordList = (List<Map<String, Object>>) inputDataMap.get(datasetName);
			if(recordList != null && recordList.size() > 0) {
				recordMap = (HashMap<String, Object>) recordList.get(recordIndex);
				resultData = (String) recordMap.get(columnName);
			}
			return resultData;
		}
		catch(Exception e) {
			logger.error("getDataFromMap = " + e);
			return null;
		}
	}

    @SuppressWarnings("unchecked")
	@Deprecated
	public static HashMap<String, Object> getRecordFromMap(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex) throws XDataException {
		List<Map<String, Object>> recordList = null;
		HashMap<String, Object> recordMap = null;

		try {
			recordList = (List<Map<String, Object>>) inputDataMap.get(datasetName);
			if(recordList != null && recordList.size() > 0) {
				recordMap = (HashMap<String, Object>) recordList.get(nRecordIndex);
			}
			return recordMap;
		}
		catch(Exception e) {
			logger.error("getRecordFromMap = " + e);
			return null;
		}
	}

    /**
     * Returns the record map held in the dataset list itself, so changes made through it are seen
     * by later lookups on the same input map. A missing or empty dataset gives null without a log
     * entry, while a bad index gives null with one.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getDataMap(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex) throws XDataException {
        List<Map<String, Object>> recordList = null;
        HashMap<String, Object> recordMap = null;

        try {
            recordList = (List<Map<String, Object>>) inputDataMap.get(datasetName);
            if(recordList != null && recordList.size() > 0) {
                recordMap = (HashMap<String, Object>) recordList.get(nRecordIndex);
            }
            return recordMap;
        }
        catch(Exception e) {
            logger.error("getRecordFromMap = " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Deprecated
	public static List<Map<String, Object>> getRecordListFromMap(Map<String, Object> inputDataMap, String datasetName) throws XDataException {
		try {
			return (List<Map<String, Object>>)inputDataMap.get(datasetName);
		}
		catch(Exception e) {
			logger.error("getRecordListFromMap = " + e);
			return null;
		}
	}
    
    /**
     * Returns the stored list as is. A missing dataset gives null silently. A non-List value under
     * that name, such as a single-valued request parameter, fails the cast and also gives null.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> getDataMapList(Map<String, Object> inputDataMap, String datasetName) throws XDataException {
        try {
            return (List<Map<String, Object>>)inputDataMap.get(datasetName);
        }
        catch(Exception e) {
            logger.error("getRecordListFromMap = " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Deprecated
	public static Object getRecordFromBean(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex, String recordDataBeanClassName) throws XDataException {
		try {
			List<?> recordList = null;

			Class recordDataBeanClass = null;
			Object recordDataBean = null;
			Map<String, Object> map = null;

			// The class must load and have an accessible no-argument constructor, or the result is
			// null. The fresh instance is returned unchanged when the dataset is missing or empty,
			// so the caller gets a blank bean instead of null.
			recordDataBeanClass = Class.forName(recordDataBeanClassName);
			recordDataBean = recordDataBeanClass.newInstance();

			// The whole FenvoRio is converted to bean lists on each call, so fetching records one
			// by one in a loop repeats the full conversion.
			map = XDataSet5Conv.convXDataSetToXDataSetBean((FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO), recordDataBeanClassName);
			recordList = (List<?>) map.get(datasetName);

			if(recordList != null && recordList.size() > 0) {
				recordDataBean = recordList.get(nRecordIndex);
			}
			return recordDataBean;
		}
		catch(Exception e) {
			logger.error("getRecordFromBean = " + e);
			return null;
		}
	}
    
    /**
     * Same behaviour as getRecordFromBean.
     */
    @SuppressWarnings("unchecked")
	@Deprecated
	public static Object getBeanFromMap(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex, String recordDataBeanClassName) throws XDataException {
		try {
			List<?> recordList = null;

			Class recordDataBeanClass = null;
			Object recordDataBean = null;
			Map<String, Object> map = null;

			recordDataBeanClass = Class.forName(recordDataBeanClassName);
			recordDataBean = recordDataBeanClass.newInstance();

			map = XDataSet5Conv.convXDataSetToXDataSetBean((FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO), recordDataBeanClassName);
			recordList = (List<?>) map.get(datasetName);

			if(recordList != null && recordList.size() > 0) {
				recordDataBean = recordList.get(nRecordIndex);
			}
			return recordDataBean;
		}
		catch(Exception e) {
			logger.error("getRecordFromBean = " + e);
			return null;
		}
	}

    /**
     * Reads straight from the FenvoRio in the map, not from the converted dataset lists. A null
     * from here means a conversion failure or a missing dataset.
     */
    public static Object getDataBean(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex
                                                                         , String recordDataBeanClassName) throws XDataException {
        try {
            // The conversion itself picks the record, so no dataset list from the input map is
            // consulted.
            return XDataSet5Conv.convXDataSetToRecordDataBean((FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO), datasetName, recordDataBeanClassName, nRecordIndex);
        }
        catch(Exception e) {
            logger.error("getDataBean = " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Deprecated
	public static List getBeanListFromMap(Map<String, Object> inputDataMap, String datasetName, String recordDataBeanClassName) throws XDataException {
		try {
			Class recordDataBeanClass = null;
			Object recordDataBean = null;

			// Loading and instantiating the class first means a class without an accessible
			// no-argument constructor yields null before any conversion is attempted.
			recordDataBeanClass = Class.forName(recordDataBeanClassName);
			recordDataBean = recordDataBeanClass.newInstance();

			return XDataSet5Conv.convXDataSetToRecordDataBeanList((FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO), datasetName, recordDataBeanClassName);
		}
		catch(Exception e) {
			logger.error("getBeanListFromMap = " + e);
			return null;
		}
	}

    @SuppressWarnings("unchecked")
	public static List getDataBeanList(Map<String, Object> inputDataMap, String datasetName, String recordDataBeanClassName) throws XDataException {
        try {
            // Unlike getBeanListFromMap, there is no instantiation step before the conversion.
            return XDataSet5Conv.convXDataSetToRecordDataBeanList((FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO), datasetName, recordDataBeanClassName);
        }
        catch(Exception e) {
            logger.error("getDataBeanList = " + e);
            return null;
        }
    }

	/**
	 * A map without the FenvoRio, or with a bad dataset name or index, also returns false. A false
	 * result therefore does not prove the record is unchanged. The same holds for isDeleteRecord
	 * and isInsertRecord.
	 */
	public static boolean isUpdateRecord(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex) throws XDataException {
		try {
			FenvoRio fenvoRio = (FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO);
			return fenvoRio.isUpdateRecord(datasetName, nRecordIndex);
		}
		catch(Exception e) {
			logger.error("isUpdateRecord = " + e);
			return false;
		}
	}

	public static boolean isDeleteRecord(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex) throws XDataException {
		try {
			FenvoRio fenvoRio = (FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO);
			return fenvoRio.isDeleteRecord(datasetName, nRecordIndex);
		}
		catch(Exception e) {
			logger.error("isDeleteRecord = " + e);
			return false;
		}
	}

	public static boolean isInsertRecord(Map<String, Object> inputDataMap, String datasetName, int nRecordIndex) throws XDataException {
		try {
			FenvoRio fenvoRio = (FenvoRio) inputDataMap.get(XFrame5View.XFRAME5_FENVORIO);
			return fenvoRio.isInsertRecord(datasetName, nRecordIndex);
		}
		catch(Exception e) {
			logger.error("isInsertRecord = " + e);
			return false;
		}
	}

	public static FenvoRio getXDataSetFromModel(Map<String, Object> model) throws XDataException {
		try {
			// XFrame5View calls this and builds a new FenvoRio when it gets null. A value of
			// another type under the key fails the cast and is also turned into null.
			return (FenvoRio) model.get(XFrame5View.XFRAME5_FENVORIO);
		}
		catch(Exception e) {
			logger.error("getXDataSetFromModel = " + e);
			return null;
		}
	}

	/**
	 * Each entity is decoded once. "&amp;" is handled last, so "&amp;lt;" becomes "&lt;", not "<".
	 * A null input returns null.
	 */
	protected static String replaceHTMLTagFilter(String srcString) throws XDataException {
		String tmpString = srcString;
		try {
			// replaceAll treats each pattern as a regular expression. These entity patterns and
			// their replacements hold no special characters, so each one matches and replaces
			// literally.
			tmpString = tmpString.replaceAll("&lt;", "<");
			tmpString = tmpString.replaceAll("&gt;", ">");
			tmpString = tmpString.replaceAll("&apos;", "'");
			tmpString = tmpString.replaceAll("&quot;", "\"");
			tmpString = tmpString.replaceAll("&amp;", "&");
		} catch (Exception e) {
			logger.error("replaceHTMLTagFilter = " + e);
		}
		return tmpString;
	}

	public static String getFullVersion() {
		// For example, it returns major_version followed by one space and minor_version.
		return major_version + " " + minor_version;
	}
	public static String getVersion() {
		return major_version;
	}

	/**
	 * Returns null when the dataset is missing or any record is not a HashMap. Otherwise the list
	 * has one entry per record, in record order, and "" where the column is missing or null.
	 */
	@SuppressWarnings("unchecked")
	public static List<String> getRowsToList(Map<String, Object> map, String strDataset, String strColumn) throws XDataException {

        List<Map<String, Object>> recordList = null;
        HashMap<String, Object> recordMap = null;
        String recordData = "";
        List<String> resultList = new ArrayList<String>();

        try {
            recordList = (List<Map<String, Object>>) map.get(strDataset);

            // An empty dataset gives an empty list. A missing dataset fails on size() and gives
            // null. Example: records [{c:"x"},{},{c:null}] with column "c" give ["x","",""]. A
            // non-String value fails its cast and makes the whole result null.
            for(int i = 0; i < recordList.size(); i++) {
                recordMap = (HashMap<String, Object>) recordList.get(i);
                recordData = "";
                if(recordMap.get(strColumn)!= null){
                   recordData =  (String) recordMap.get(strColumn);
                }
                resultList.add(recordData);
            }

            return resultList;
        }
        catch(Exception e) {
            logger.error("getRowsToList = " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static int getCountFromMap(Map<String, Object> inputDataMap, String datasetName) throws XDataException {
        List<Map<String, Object>> recordList = null;

        try {
            recordList = (List<Map<String, Object>>) inputDataMap.get(datasetName);
            // An empty dataset returns 0, while a missing dataset, or a non-List value such as a
            // request parameter, returns -1. This lets callers tell the two cases apart.
            return recordList.size();
        }
        catch(Exception e) {
            logger.error("getCountFromMap = " + e);
            return -1;
        }
    }
}
