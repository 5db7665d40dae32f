/*
 * Maps error-code strings to Korean message texts, held in a HashMap that the constructor fills
 * once and served through one shared instance. XDataException looks up codes through getInstance
 * and getMessage, and fills in the numbered placeholders of the XDATA_ARG template itself. Callers
 * pass a constant such as XDATA_0009 and get back the matching message text.
 */
package fenvorio.exception;

import java.util.HashMap;

/**
 * <p>xDataset 패키지 내부 에러 코드 관리 클래스</p>
 * 현재 사용하고 있는 에러 코드번호는 XDATA_0000 ~ XDATA_0021 까지 사용하고 있으며 XDATA_ARG 는 Exception 메세지 외부 전달
           변수를 처리하기 위해 사용되고 있다.
 */

public class XDataErrCode {
	public XDataErrCode(){
		// The table must be filled here, because getMessage reads hmMsg without checking for null.
		init();
	}
	
	private void init(){
		hmMsg = new HashMap();
		
		// 공통 에러 코드
		hmMsg.put(XDATA_0000, "파라미터 값이 NULL값 입니다.");
		hmMsg.put(XDATA_0001, "파라미터에 데이터가 들어있지 않습니다.");
		hmMsg.put(XDATA_0002, "파라미터 값이 유효하지 않습니다..");
		hmMsg.put(XDATA_0003, "해당 인덱스에 대한 칼럼 정보가 없습니다.");
		hmMsg.put(XDATA_0004, "공통 헤더 데이터 처리중 장애가 발생하였습니다.");
		hmMsg.put(XDATA_0005, "트랜잭션 헤더 데이터 처리중 장애가 발생하였습니다.");
		hmMsg.put(XDATA_0006, "필드 데이터 처리중 장애가 발생하였습니다.");
		hmMsg.put(XDATA_0007, "그리드 데이터 처리중 장애가 발생하였습니다.");
		hmMsg.put(XDATA_0008, "데이터 송신중 장애가 발생하였습니다.");
		hmMsg.put(XDATA_0009, "컬럼 ID에 해당하는 칼럼이 없습니다.");
		hmMsg.put(XDATA_0010, "컬럼 이름에 해당하는 칼럼이 없습니다.");
		hmMsg.put(XDATA_0011, "레코드 ID에 해당하는 레코드가 없습니다.");
		hmMsg.put(XDATA_0012, "해당 이름에 대한  데이터가 없습니다.");
		hmMsg.put(XDATA_0013, "해당 데이터 형식으로 변환할 수 없습니다.");
		hmMsg.put(XDATA_0014, "출력 스트림을 얻을 수 없습니다.");
		hmMsg.put(XDATA_0015, "입력 스트림을 얻을 수 없습니다.");
		hmMsg.put(XDATA_0016, "입력 스트림을 통해 데이터 수신중 에러 발생.");
		hmMsg.put(XDATA_0017, "데이터 압축 해제중 에러 발생.");
		hmMsg.put(XDATA_0018, "출력 스트림을 통해 데이터 송신중 에러 발생.");
		hmMsg.put(XDATA_0019, "ISO-8859 인코딩 에러 발생.");
		hmMsg.put(XDATA_0020, "KSC5601 인코딩 에러 발생.");
		hmMsg.put(XDATA_0021, "EUC-KR Charset으로 String 생성 에러 발생.");
		
		// xdataset에서 인수가 있는 에러의 메세지 작성을 위해...
		hmMsg.put(XDATA_ARG, "{1} 때문에 {2} 가 시작 되지 않았습니다.");
	}
	
	/**
	 * The XDATA_ARG template uses placeholders numbered from 1. XDataException replaces the first
	 * occurrence of each {n} with argument n, so the arguments "A" and "B" give "A 때문에 B 가 시작 되지
	 * 않았습니다."
	 */
	public static final String XDATA_ARG = "XDATA_ARG";
	public static final String XDATA_0000 = "XDATA_0000" ;
	public static final String XDATA_0001 = "XDATA_0001" ;
	public static final String XDATA_0002 = "XDATA_0002" ;
	public static final String XDATA_0003 = "XDATA_0003" ;
	public static final String XDATA_0004 = "XDATA_0004" ;
	public static final String XDATA_0005 = "XDATA_0005" ;
	public static final String XDATA_0006 = "XDATA_0006" ;
	public static final String XDATA_0007 = "XDATA_0007" ;
	public static final String XDATA_0008 = "XDATA_0008" ;
	public static final String XDATA_0009 = "XDATA_0009" ;
	public static final String XDATA_0010 = "XDATA_0010" ;
	public static final String XDATA_0011 = "XDATA_0011" ;
	public static final String XDATA_0012 = "XDATA_0012" ;
	public static final String XDATA_0013 = "XDATA_0013" ;
	public static final String XDATA_0014 = "XDATA_0014" ;
	public static final String XDATA_0015 = "XDATA_0015" ;
	public static final String XDATA_0016 = "XDATA_0016" ;
	public static final String XDATA_0017 = "XDATA_0017" ;
	public static final String XDATA_0018 = "XDATA_0018" ;
	public static final String XDATA_0019 = "XDATA_0019" ;
	public static final String XDATA_0020 = "XDATA_0020" ;
	public static final String XDATA_0021 = "XDATA_0021" ;
	
	/**
	 * Instance field initializers run before the constructor body, so init() replaces this null
	 * afterwards.
	 */
	private HashMap hmMsg = null;
	/**
	 * This runs when the class is initialized, while instance is still null, so getInstance builds
	 * the single table here and later calls return that same object.
	 */
	public static XDataErrCode instance = XDataErrCode.getInstance();
	public static synchronized XDataErrCode getInstance(){
		if(instance==null){
			instance = new XDataErrCode();
		}
		
		return instance;
	}
	
	public String getMessage(String sErrCode){
		// A code that is not in the table yields null, not an error, so XDataException then stores
		// a null message for it.
		return (String)hmMsg.get(sErrCode);
	}
}
