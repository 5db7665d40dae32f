package zalvofen;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.view.AbstractView;

import fenvorio.FenvoRio;
import fenvorio.exception.XDataException;

import drasalia.XDataSet5Conv;

/**
 * Spring view that writes the model's output lists, header and messages into an FenvoRio and
 * sends it as the response.
 */
public class XFrame5View extends AbstractView {
	/**
	 * Model and input-map keys shared with XFrame5Util. Renaming one breaks the lookup on the
	 * other side.
	 */
	public static final String XFRAME5_FENVORIO = "XFRAME5_FENVORIO";
    public static final String XFRAME5_VIEW = "xFrame5View";
    public static final String XFRAME5_OUTPUT = "XFRAME5_OUTPUT";

    // MESSAGE ATTRIBUTE 그룹
    // - 오류정보
    /** 에러 코드 콘트롤러에서 String 타입으로 입력 */
    public static final String XFRAME5_ERR_CODE = "XFRAME5_ERR_CODE";
    /** 에러 상세정보 콘트롤러에서 String 타입으로 입력 */
    public static final String XFRAME5_ERR_DETAIL = "XFRAME5_ERR_DETAIL";
    // - 메시지정보
    /** 메시지 코드 콘트롤러에서 String 타입으로 입력 */
    public static final String XFRAME5_MSG_CODE = "XFRAME5_MSG_CODE";
    /** 메시지 상세정보 콘트롤러에서 String 타입으로 입력 */
    public static final String XFRAME5_MSG_DETAIL = "XFRAME5_MSG_DETAIL";
    // HEADER ATTRIBUTE 그룹
    /** 사용자 header 콘트롤러에서 String 타입으로 입력 */
    public static final String XFRAME5_USER_HEADER = "XFRAME5_USER_HEADER";

	private Log log = LogFactory.getLog(getClass());

	public XFrame5View() {
	}

	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws XDataException, IOException {

		FenvoRio fenvoRio = null;
		boolean setInfo = false;
		try {
			fenvoRio = XFrame5Util.getXDataSetFromModel(model);
			// The controller did not register a dataset, so one is built from the request here.
			// setInfo tells the converters it starts empty.
			if (fenvoRio == null) {
				fenvoRio = new FenvoRio(request, response);
				setInfo = true;
			}

			// Output data goes in first, then header and messages, and returnData comes last.
			// Anything set after returnData is not sent.
			setOutputDataToXDataSet(model, fenvoRio, setInfo);
			XFrame5Util.setHeaderAndMessage(model, fenvoRio);

			fenvoRio.returnData();
		} catch (Exception e) {
			log.error("renderMergedOutputModel = " + e);
			// Sends the failure to the client as an error message. A dataset that already exists
			// may still hold data converted before the failure.
			try {
				if (fenvoRio == null) {
					fenvoRio = new FenvoRio(response);
				}
				fenvoRio.setErrorMessage("XFrame5View error", e.toString());
				fenvoRio.returnData();
			} catch (Exception ex) {
				log.error("renderMergedOutputModel-ex = " + ex);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void setOutputDataToXDataSet(Map<String, Object> model, FenvoRio fenvoRio, boolean setInfo)
			throws XDataException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		List<?> dataList = null;
		Map<String, Object> outputDataMap = null;
		String outputDataSetName = "";

		try {
			outputDataMap = (Map<String, Object>) model.get(XFRAME5_OUTPUT);
			// No output map means no datasets are added. Header and messages are still applied.
			if (outputDataMap == null) {
				return;
			}
			Iterator<String> iter = outputDataMap.keySet().iterator();
			// One failing list ends the loop, and the failure goes on to renderMergedOutputModel,
			// which sends it as an error message.
			while (iter.hasNext()) {
				outputDataSetName = iter.next();
				dataList = (List<?>) outputDataMap.get(outputDataSetName);

				if (isDataTypeMap(dataList)) {
					XDataSet5Conv.convRecordDataMapListToXDataSet((List) dataList, fenvoRio, outputDataSetName, setInfo);
				} else {
					XDataSet5Conv.convRecordDataBeanListToXDataSet(dataList, fenvoRio, outputDataSetName, setInfo);
				}
			}
		} catch (Exception e) {
			log.error("setOutputDataToXDataSet = " + e);
			throw e;
		}
	}

	/**
	 * Only the first element decides the type, so a list mixing maps and beans goes entirely to
	 * one converter. An empty list counts as a map list, and a null list throws.
	 */
	protected boolean isDataTypeMap(List<?> dataList) throws XDataException {
		if (dataList.size() == 0)
			return true;
		if (dataList.get(0) instanceof Map) // RecordDataBean일 경우 BeanList임.
			return true;
		else
			return false;

	}
}
