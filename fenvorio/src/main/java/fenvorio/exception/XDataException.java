package fenvorio.exception;

/**
 * <p>xDataset 패키지 내부 처리에 대한 Exception Class</p>
 * xDataset 패키지에서 Exception 발생시에 처리하기 위한 Exception Class 해당 Class
 * 는 Exception 을 상속 받아서 구현한 Class로 이 클래스의 생성자를 호출해서 에러를 생성.
 * XDataErrCode 클래스에 정의된 에러 코드를 이용해서 메세지를 내부적으로 작성하는 형태로 되어 있음
 * fenvorio.exception.XDataErrCode 클래스를 참조 바람.
 * 외부에서는 해당 클래스를 이용 하에 발생과 getMessage() 를 통한 에러에 대한 메세지를 확인 가능
 */
public class XDataException extends Exception {
	
	/**
	 * Leaves the code and own message null, so getCode() returns null and getMessage() shows only
	 * the wrapped exception's message.
	 */
	public XDataException(Exception objException) {
		super();
		// The cause is kept only in this field; super() gets none, so the Throwable cause chain
		// does not include it.
		objCause = objException ;
	}

	public XDataException(String sErrCode) {
		super();
		this.sErrCode = sErrCode ;
		this.sErrMsg = getErrMessage(sErrCode) ;
	}

	public XDataException(String sErrCode, String sErrMsg) {
		super();
		this.sErrCode = sErrCode ;
		this.sErrMsg = sErrMsg ;
	}
	
	public XDataException(String sErrCode, String[] arrayArg) {
		super();
		this.sErrCode = sErrCode ;
		this.sErrMsg = makeErrMsgFromArgument(sErrCode, arrayArg) ;
	}

	public XDataException(String sErrCode, Exception objException) {
		super();
		this.sErrCode = sErrCode ;
		this.sErrMsg = getErrMessage(sErrCode) ;
		objCause = objException ;
	}
	
	/**
	 * Example: class A, method b and code XDATA_0000 give "Method[b] In Class[A] " followed by
	 * that code's message. An unknown code appends the text null.
	 */
	public XDataException(String sClassName, String sMethodName, String sErrCode) {
		super();
		this.sErrCode = sErrCode ;
		this.sErrMsg = 
			"Method[" + sMethodName + "] In Class[" + sClassName + "] "
			+getErrMessage(sErrCode) ;
	}

	private String getErrMessage(String sErrCode) {
		return xDataErrMessage.getMessage(sErrCode) ;
	}

	//------------------------------------------------- Member Variable :
	private static final long serialVersionUID = 1L ;
	private String		sErrCode = null ;
	private String		sErrMsg = null ;
	private Exception	objCause = null ;
	private static XDataErrCode xDataErrMessage = XDataErrCode.getInstance() ;

	/**
	 * Both messages are joined with " - "; with neither set, the text is "No Match ErrMsg".
	 */
	public String getMessage() {
		String		sResultMsg = "" ;
		if(sErrMsg != null && objCause == null) {
			sResultMsg = sErrMsg ;
		} else if(sErrMsg == null && objCause != null) {
			sResultMsg = objCause.getMessage() ;
		} else if(sErrMsg != null && objCause != null) {
			sResultMsg = sErrMsg + " - " + objCause.getMessage() ;
		} else {
			sResultMsg = "No Match ErrMsg" ;
		}
		return sResultMsg ;
	}
	
	public String getCode() {
		return sErrCode ;
	}
	
	/**
	 * Each 1-based {n} is replaced at its first occurrence only. Extra arguments are ignored,
	 * unfilled placeholders stay, and a null array throws. Example: XDATA_ARG with {"A","B"} gives
	 * "A 때문에 B 가 시작 되지 않았습니다."
	 */
	private String makeErrMsgFromArgument(String sErrCode, String[] arrayArg) {
		String				sArrayArgValue = null ;
		String				sMatchValue = null ;
		String				sResultValue = null ;
		String				sHead = null ;
		String				sTail = null ;
		int					iArgsCnt = 0 ;
		int					iMatchInx = 0 ;		
		iArgsCnt = arrayArg.length ;
		sResultValue = getErrMessage(sErrCode) ;
		for(int i = 0 ; i < iArgsCnt ; i++) {
			sArrayArgValue = arrayArg[i] ;
			sMatchValue = "{" + (i + 1) + "}" ;
			// Later passes search text that already holds earlier arguments, so an argument
			// containing "{2}" is itself replaced by the second argument.
			iMatchInx = sResultValue.indexOf(sMatchValue) ;
			if(iMatchInx != -1) {
				sHead = sResultValue.substring(0, iMatchInx) ;
				sTail = sResultValue.substring(iMatchInx + sMatchValue.length()) ;
				sResultValue = sHead + sArrayArgValue + sTail ;
			}
		}
		return sResultValue ;
	}
}
