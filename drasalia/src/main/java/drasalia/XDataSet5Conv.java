/*
 * Moves data between a FenvoRio container of named datasets and other forms: Maps of record lists,
 * single record Maps, JDBC ResultSets, JavaBeans and indexed beans. Each family is a chain of
 * overloads that fill in defaults (DS_OUTPUT or DS_INPUT as the dataset name, setInfo=false, null
 * key and type property names) and end in one worker method. Workers that write into a dataset can
 * first register the dataset name and its column names, then store every cell as a String. Workers
 * that read from a dataset fetch the column names and record count, resolve internal column
 * indexes once, then turn each string cell into a Map entry or a typed bean property. Exceptions
 * are caught, logged and reported as -1 or null instead of being rethrown.
 */
package drasalia;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import fenvorio.DataSet;
import fenvorio.FenvoRio;
import fenvorio.exception.XDataException;

/**
 * Class XDataSet5Conv <br><br>
 * 
 * 1.異なるXDataSet間のデータ変換や、他のデータ形式(Bean、Map、ResultSet)
 *    とXDataSet間のデータ変換を行う。<br>
 * 
 * LOGのLOG.errorは参考のためにあり、例外発生時でも例外を返すべき箇所ではErrorCodeで返すようにしている<br>
 */
public class XDataSet5Conv {
	
	/**
	 * 変換先がXDataSetの場合に指定されてない場合に<br>
	 * 自動的に設定されるDataSet名称/データセット名称<br>
	 * DEFAULT_OUTPUT_DATASET_NAME <br>
	 */
	public static String DEFAULT_OUTPUT_DATASET_NAME = "DS_OUTPUT";

	/**
	 * 変換元がXDataSetの場合に指定されてない場合に<br>
	 * 自動的に設定されるDataSet名称/データセット名称<br>
	 * DEFAULT_INPUT_DATASET_NAME <br>
	 */
	public static String DEFAULT_INPUT_DATASET_NAME = "DS_INPUT";
	
	/**
	 * データセットのレコードの種類を示すカラムの名称(DataSet)/データセットのレコードの名称情報<br>
	 * recordTypePropNameが指定されない場合にこの名称で設定される。<br>
	 * XDATASET_RECORD_TYPE = "XDATASET_RECORD_TYPE"
	 */
	public static String XDATASET_RECORD_TYPE = "XDATASET_RECORD_TYPE";

	/**
	 * データセットのレコードのキーを示すカラムの名称 (DataSet)/データセットのレコードの名称情報。<br>
	 * recordKeyPropNameが指定されない場合にこの名称で設定される。<br>
	 * XDATASET_RECORD_KEY = "XDATASET_RECORD_KEY"
	 */
	public static String XDATASET_RECORD_KEY = "XDATASET_RECORD_KEY";
	
	/**
	 * データタイプ = int<br>
	 * DATA_TYPE_INT = 1;
	 */
	public static int DATA_TYPE_INT = 1;

	/**
	 * データタイプ = long<br>
	 * DATA_TYPE_LONG = 2;
	 */
	public static int DATA_TYPE_LONG = 2;

	/**
	 * データタイプ = float<br>
	 * DATA_TYPE_FLOAT = 3;
	 */
	public static int DATA_TYPE_FLOAT = 3;
	
	/**
	 * データタイプ = double<br>
	 * DATA_TYPE_DOUBLE = 4;
	 */
	public static int DATA_TYPE_DOUBLE = 4;
	
	/**
	 * データタイプ = byte<br>
	 * DATA_TYPE_BYTE = 5;
	 */
	public static int DATA_TYPE_BYTE = 5;
	
	/**
	 * データタイプ = short<br>
	 * DATA_TYPE_SHORT = 6;
	 */
	public static int DATA_TYPE_SHORT = 6;
	
	/**
	 * データタイプ = char<br>
	 * DATA_TYPE_CHAR = 7;
	 */
	public static int DATA_TYPE_CHAR = 7;
	
	/**
	 * データタイプ = boolean<br>
	 * DATA_TYPE_BOOLEAN = 8;
	 */
	public static int DATA_TYPE_BOOLEAN = 8;

	/**
	 * データタイプ = LocalDateTime<br>
	 * DATA_TYPE_LOCALDATETIME = 9;
	 */
	public static int DATA_TYPE_LOCALDATETIME = 9;
	
	/**
	 * データタイプ = java.lang.Integer(wrapping type)<br>
	 * Note: int is not wrapped.<br>
	 * DATA_TYPE_WRAP_INT = 10;
	 */
	public static int DATA_TYPE_WRAP_INT = 10;

	/**
	 * データタイプ = java.lang.Long(wrapping type)<br>
	 * Note: long is not wrapped.<br>
	 * DATA_TYPE_WRAP_LONG = 11;
	 */
	public static int DATA_TYPE_WRAP_LONG = 11;
	
	/**
	 * データタイプ = java.lang.Float(wrapping type)<br>
	 * Note: float is not wrapped.<br>
	 * DATA_TYPE_WRAP_FLOAT = 12;
	 */
	public static int DATA_TYPE_WRAP_FLOAT = 12;

	/**
	 * データタイプ = java.lang.Double(wrapping type)<br>
	 * Note: double is not wrapped.<br>
	 * DATA_TYPE_WRAP_DOUBLE = 13;
	 */
	public static int DATA_TYPE_WRAP_DOUBLE = 13;
	
	/**
	 * データタイプ = java.lang.Byte(wrapping type)<br>
	 * Note: byte is not wrapped.<br>
	 * DATA_TYPE_WRAP_BYTE = 14;
	 */
	public static int DATA_TYPE_WRAP_BYTE = 14;

	/**
	 * データタイプ = java.lang.Short(wrapping type)<br>
	 * Note: short is not wrapped.<br>
	 * DATA_TYPE_WRAP_SHORT = 15;
	 */
	public static int DATA_TYPE_WRAP_SHORT = 15;

	/**
	 * データタイプ = java.lang.Character(wrapping type)<br>
	 * Note: char is not wrapped.<br>
	 * DATA_TYPE_WRAP_CHAR = 16;
	 */
	public static int DATA_TYPE_WRAP_CHAR = 16;
	
	/**
	 * データタイプ = java.lang.Boolean(wrapping type)<br>
	 * Note: boolean is not wrapped.<br>
	 * DATA_TYPE_WRAP_BOOLEAN = 17;
	 */
	public static int DATA_TYPE_WRAP_BOOLEAN = 17;
	
	/**
	 * データタイプ = BigInteger<br>
	 * DATA_TYPE_BIG_INT = 18;
	 */
	public static int DATA_TYPE_BIG_INT = 18;

	/**
	 * データタイプ = BigDecimal<br>
	 * DATA_TYPE_BIG_DECIMAL = 19;
	 */
	public static int DATA_TYPE_BIG_DECIMAL = 19;
	
	/**
	 * データタイプ = java.lang.String<br>
	 * DATA_TYPE_STRING = 20;
	 */
	public static int DATA_TYPE_STRING = 20;
	
	/**
	 * データタイプ = 文字列の配列(String[])<br>
	 * DATA_TYPE_STRING_ARRAY = 21;
	 */
	public static int DATA_TYPE_STRING_ARRAY = 21;
	
	/**
	 * データタイプ = 整数の配列(int[])<br>
	 * DATA_TYPE_INT_ARRAY = 22;
	 */
	public static int DATA_TYPE_INT_ARRAY = 22;
	
	/**
	 * データタイプ = その他(java.lang.String)<br>
	 * DATA_TYPE_DEFAULT = 23;
	 */
	public static int DATA_TYPE_DEFAULT = 23;
	
	/**
	 * データタイプ = 不明なデータタイプ<br>
	 * DATA_TYPE_NULL = -1;
	 */
	public static int DATA_TYPE_NULL = -1;
	
	/**
	 * Major Version for Dataset version <br>
	 */
	private static String major_version = "XDataSet5Conv";

	/**
	 * Minor Version for Dataset version<br>
	 */
	private static String minor_version = "20230126";

	// logging instance
	private static final Log LOG = LogFactory.getLog(XDataSet5Conv.class);
	
	
	
	/**
	 * 複数のデータセットからなるMapをXDataSetにデータ変換する。<br><br>
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、setInfo=false</font>
	 * に指定して実行する。</li><br>
	 * <li>注意：ただし既に変換先のXDataSetに指定のデータセットがあることが期待される。</li><br>
	 * @param xDataSetMap 複数のデータセットデータのMap
	 * @param fenvoRio XDataSetクラスのオブジェクト(データセット情報設定済みであること)
	 * @return 正常終了時：処理したDataSet件数、異常終了時：-1を返す。
	 */
	public static int convXDataSetMapToXDataSet(Map<String, Object> xDataSetMap, FenvoRio fenvoRio) throws XDataException {
		// Passing setInfo=false means every dataset named by a key must already be defined in
		// fenvoRio with its columns; this form never creates datasets.
		return convXDataSetMapToXDataSet(xDataSetMap, fenvoRio, false);
	}

	/**
	 * 複数のデータセットからなるMapをXDataSetにデータ変換する。<br><br>
	 * 
	 * <li>注意：setInfo=falseの場合は既に変換先のXDataSetに指定のデータセットがあることが期待される。</li><br>
	 * @param xDataSetMap 複数のデータセットデータのMap
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
	 * @return 正常終了時：処理したDataSet件数、異常終了時：-1を返す。
	 */
	public static int convXDataSetMapToXDataSet(Map<String, Object> xDataSetMap, FenvoRio fenvoRio, boolean setInfo) throws XDataException {
		// Any exception raised while iterating or casting is caught at the end of this block,
		// logged, and turned into -1, so callers see a status code rather than a thrown exception.
		try {
			
			// 処理データセット数
			int xDataSetCount = 0;
			
			// 処理中データセットのインデックス
			int xDataSetIndex = 0;
			
			// XDataSet名称配列
			String[] xDataSetNames = null;
			
			//　Set型取得用
			Set<String> keySet = null;
			
			// Datasets are handled in the map's own key iteration order; for a HashMap that order
			// is unspecified, which matters only if datasets share state in fenvoRio.
			keySet = xDataSetMap.keySet();
			xDataSetCount = keySet.size();
			// An empty map is reported as failure (-1), not as zero datasets processed.
			if (xDataSetCount < 1) {
				// 処理データセットなし
				return -1;
			}
			
			// The keys are copied into an array once so that the index-based loop below sees a
			// fixed list of names.
			xDataSetNames = keySet.toArray(new String[0]);
			
			for (xDataSetIndex = 0; xDataSetIndex < xDataSetCount; xDataSetIndex++) {
				// Each map value must be a List of record Maps, and its key is used as the target
				// dataset name. The inner call's return value is not inspected, so a dataset whose
				// conversion yields -1 still counts toward the result.
				convRecordDataMapListToXDataSet((List<Map<String, Object>>)xDataSetMap.get(xDataSetNames[xDataSetIndex]), fenvoRio, xDataSetNames[xDataSetIndex], setInfo);
			}
			// After the loop the index equals the number of keys, so a map holding three datasets
			// returns 3.
			return xDataSetIndex;
		} catch (Exception ex) {
			LOG.error("convXDataSetMapToXDataSet = " + ex); 
			// -1 signals failure; datasets converted before the exception keep whatever was
			// already written.
			return -1;
		}
	}
	
	
	/**
	 * レコード情報MapのList情報をXDataSetにデータ変換する。<br><br>
	 * 
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、recordKeyPropName=XDATASET_RECORD_KEY = "XDATASET_RECORD_KEY",
	 * setInfo=false</font>
	 * に指定して実行する。</li><br>
	 * <li>注意：ただし既に変換先のXDataSetに指定のキーがあることが期待される。</li><br>
	 * @param recordDataMapList レコード情報MapのList
	 * @param fenvoRio XDataSetクラスのオブジェクト(データセット情報設定済みであること)
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapListToXDataSet(List<Map<String, Object>> recordDataMapList, FenvoRio fenvoRio) throws XDataException {
		// Targets the dataset named DS_OUTPUT and does not define it, so that dataset must already
		// exist with its columns.
		return convRecordDataMapListToXDataSet(recordDataMapList, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME, false);
	}
	
	/**
	 * レコード情報MapのList情報をXDataSetにデータ変換する。<br>
	 * recordKeyPropName=XDATASET_RECORD_KEY = "XDATASET_RECORD_KEY" 組み込み定数を利用する。<br>
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DEFAULT_OUTPUT_DATASET_NAME="DS_OUTPUT"のDataSetに指定して実行する。</font></li>
	 * <li>注意：recordKeyPropNameのレコードキーに該当するプロパティがレコード情報MapのListに存在しない場合は特別な設定は行わない。</li><br>
	 * @param recordDataMapList レコード情報MapのList
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapListToXDataSet(List<Map<String, Object>> recordDataMapList, FenvoRio fenvoRio, boolean setInfo) throws XDataException {
		// Only the dataset name is defaulted here; the key property name stays null and resolves
		// later to XDATASET_RECORD_KEY.
		return convRecordDataMapListToXDataSet(recordDataMapList, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME, setInfo);
	}
	
	/**
	 * レコード情報MapのList情報をXDataSetにデータ変換する。<br><br>
	 * 
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、recordKeyPropName=XDATASET_RECORD_KEY,
	 * setInfo=falseに指定して実行する。</font></li><br>
	 * <li>注意：ただし既に変換先のXDataSetに指定のキーがあることが期待される。</li><br>
	 * @param recordDataMapList レコード情報MapのList
	 * @param fenvoRio XDataSetクラスのオブジェクト(データセット情報設定済みであること)
	 * @param xDataSetName データセット名称
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapListToXDataSet(List<Map<String, Object>> recordDataMapList, FenvoRio fenvoRio,
			                                          String xDataSetName) throws XDataException {
		// With setInfo=false the named dataset must already have its column list, because that
		// list decides which map keys are copied.
		return convRecordDataMapListToXDataSet(recordDataMapList, fenvoRio, xDataSetName, false);
	}
	
	/**
	 * レコード情報MapのList情報をXDataSetにデータ変換する。<br>
	 * recordKeyPropName=XDATASET_RECORD_KEY = "XDATASET_RECORD_KEY" 組み込み定数を利用する。<br>
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、指定された名称のDataSetに指定して実行する。</font></li>
	 * @param recordDataMapList レコード情報MapのList
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapListToXDataSet(List<Map<String, Object>> recordDataMapList, FenvoRio fenvoRio,
			                                          String xDataSetName, boolean setInfo) throws XDataException {
		// A null key property name means the worker looks for a column named XDATASET_RECORD_KEY;
		// an empty string would turn record keys off entirely.
		return convRecordDataMapListToXDataSet(recordDataMapList, fenvoRio, xDataSetName, setInfo, null);
	}

	/**
	 * レコード情報MapのList情報をXDataSetにデータ変換する。<br><br>
	 * 
	 * <li>注意：ただし既に変換先のXDataSetに指定のキーがあることが期待される。</li><br>
	 * @param recordDataMapList レコード情報MapのList
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @param recordKeyMapPropName Map型Objectの中のレコードキーに該当するプロパティ名
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapListToXDataSet(List<Map<String, Object>> recordDataMapList, FenvoRio fenvoRio,
			                                          String xDataSetName, boolean setInfo, String recordKeyMapPropName) throws XDataException {		
		// isSetPerMap=false fixes the column list once for all records instead of re-reading keys
		// from each map.
		return convRecordDataMapListToXDataSet(recordDataMapList, fenvoRio, xDataSetName, setInfo, recordKeyMapPropName, false);
	}
	
	
	/**
	 * レコード情報MapのList情報をXDataSetにデータ変換する。<br><br>
	 * 
	 * <li>注意：ただし既に変換先のXDataSetに指定のキーがあることが期待される。</li><br>
	 * @param recordDataMapList レコード情報MapのList
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @param recordKeyPropName Map型Objectの中のレコードキーに該当するプロパティ名
	 * @param isSetPerMap true:レコード毎にそのレコードのMapのプロパティ名を使用して設定する。<br>
                        自由度は高まるが、列情報が前のレコードの列と異なる場合など前のレコードのままとなったりするので注意。<br>
                       false:レコード変換処理に使用できる列名はsetInfoで指定される列名に限定される。
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapListToXDataSet(List<Map<String, Object>> recordDataMapList, FenvoRio fenvoRio,
			                                          String xDataSetName, boolean setInfo, String recordKeyPropName, boolean isSetPerMap) throws XDataException {
		// Chooses one of four copy loops from two flags: whether the record-key property is among
		// the column names, and whether column names are re-read from every map. Each loop writes
		// record i of the list to record i of the dataset. Nulls become empty strings and other
		// values go through toString. Returns the number of records written.
		try {
			// 配列処理用インデックス
			int recordIndex = 0;
			int columnIndex = 0;
			
			// レコード数・列数 取得用
			int recordCount = 0;
			int columnCount = 0;
			
			// データ取得用オブジェクト
			Map dataMap = null;
			Set keySet = null;
			String[] columnNames = null;
			String dataKey = "";
			Object dataValue = null;
			String recordKey = "";
			
			// 対象データセット
			DataSet dataset = null;
			
			// レコードキーを利用するか否かを示すフラグ
			boolean isSetRecordKey = true;
			
			// レコードキーPropName String
			String finalRecordKeyPropName = "";
			
			// レコードキーPropName 最終的な組み込みプロパティ名を設定する。
			if (recordKeyPropName == null) finalRecordKeyPropName = XDataSet5Conv.XDATASET_RECORD_KEY;
			else if (recordKeyPropName.equals("")) isSetRecordKey = false;
			else finalRecordKeyPropName = recordKeyPropName;
			
			// 最終的なデータ取得件数を取得する。
			recordCount = recordDataMapList.size();
			// An empty list returns -1 before anything in fenvoRio is touched.
			if (recordCount < 1) {
				// 処理データセットなし
				return -1;
			}
			
			// With setInfo the column list comes only from the first map. If record 0 has keys {A,
			// B} and record 1 has {A, B, C}, column C is dropped unless isSetPerMap is true.
			if (setInfo == true) {
				// 最初の１つのレコード情報のみを対象とする。
				dataMap = recordDataMapList.get(0);
				// Column order follows the first map's key iteration order, so a HashMap can give
				// a different order from the one in which the keys were inserted.
				keySet = dataMap.keySet();
				
				columnCount = keySet.size();
				// A first record with no keys gives -1, and nothing has been registered in
				// fenvoRio at that point.
				if (columnCount < 1) {
					// 処理データセットなし
					return -1;
				}
				
				columnNames = (String[])keySet.toArray(new String[0]);
				
				// The dataset name is set before its column names are assigned to it, the same
				// order every setInfo branch in this class uses.
				fenvoRio.setDataSetName(xDataSetName);
				fenvoRio.setColumnNames(xDataSetName, columnNames);
				
				// The DataSet object is fetched so cells and record keys can be written to it
				// directly, without looking up the name for every cell.
				dataset = fenvoRio.getOutputDataSet(xDataSetName);
				
			} else { 
				// 組み込み済みのデータセットを処理対象とする。
				// setInfoを実行しない場合は、すでにデータセットに列情報が設定済みであることを期待する。
				dataset = fenvoRio.getOutputDataSet(xDataSetName);
				
				// Without setInfo, the copied columns are exactly those already defined on the
				// dataset; map keys outside that list are ignored.
				columnNames = dataset.getColumnNamesArray();
				columnCount = columnNames.length;
			}
			
			
			
			// The record key is used only when the key property name is one of the column names.
			// With the default name, the first map (or the predefined dataset) must contain a
			// column called XDATASET_RECORD_KEY.
			if (isSetRecordKey == true) {
				// recordKeyがオプションとして有効にする場合
				isSetRecordKey = false;
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					// 列キーの存在チェック
					if (columnNames[columnIndex].equals(finalRecordKeyPropName) == true) {
						isSetRecordKey = true;
						break;
					}
				}
			}
			
			// recordKeyPropNameの指定が無効な場合 又は recordKeyPropNameの指定が無い場合は、組み込まない。
			if ((isSetRecordKey == false) && (isSetPerMap == false)) {
				// Map情報内のレコード情報の設定
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
					dataMap = recordDataMapList.get(recordIndex);
					
					for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
						dataKey = columnNames[columnIndex];
						dataValue = dataMap.get(dataKey);
						// A missing or null value is stored as an empty string; other values go
						// through toString, so an Integer 42 is stored as "42".
						dataset.setData(dataKey, recordIndex, (dataValue == null) ? "" : dataValue.toString());
					}
				}
				// Equals the number of records, e.g. 5 maps in the list return 5.
				return recordIndex;
			}
			
			// フラグONの場合 Map内部のレコード情報の設定と一緒にrecordKeyもセットする。
			if ((isSetRecordKey == true) && (isSetPerMap == false)) {
				// Same copy as the keyless path, plus a record key. The key column is also stored
				// as an ordinary cell because it is part of columnNames.
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
				
					dataMap = recordDataMapList.get(recordIndex);
					
					for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
						
						dataKey = columnNames[columnIndex];
						dataValue = dataMap.get(dataKey);
						dataset.setData(dataKey, recordIndex, (dataValue == null) ? "" : dataValue.toString());
					}
					
					// Map内のrecordKeyの設定
					// XDataSet5のフィールドに受け皿がある。
					recordKey = (String)dataMap.get(finalRecordKeyPropName);
					// The key value must be a String, since any other type fails the cast and
					// makes the whole call return -1. A map without the key leaves that record's
					// key unset.
					if (recordKey != null) dataset.setRecordKey(recordIndex, recordKey);
				}
				return recordIndex;
			}
			
			// isSetRecordKey == false && isSetPerMap == true の場合 レコード毎にMapの列名を取得する。
			if ((isSetRecordKey == false) && (isSetPerMap == true)) {
				// Each map supplies its own column names, so records may carry different keys.
				// Columns found only on later maps are written by name without being added to the
				// dataset's column list here.
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
					dataMap = recordDataMapList.get(recordIndex);
					// The key set is re-read for every record, so columnCount and columnNames
					// change per iteration and describe only the current map.
					keySet = dataMap.keySet();
					
					columnCount = keySet.size();
					
					columnNames = (String[])keySet.toArray(new String[0]);
					
					for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
						dataKey = columnNames[columnIndex];
						dataValue = dataMap.get(dataKey);
						// Null values become empty strings just as in the fixed-column paths.
						dataset.setData(dataKey, recordIndex, (dataValue == null) ? "" : dataValue.toString());
					}
				}
				// Returns the number of maps processed, whatever number of columns each one had.
				return recordIndex;
			}
			
			
			// isSetRecordKey == true && isSetPerMap == true の場合
			// Map情報内のレコード情報の設定
			for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
				// Both per-map columns and the record key: the key is checked once against the
				// first map's or the dataset's columns, then read from every map.
				dataMap = recordDataMapList.get(recordIndex);
				keySet = dataMap.keySet();
				columnCount = keySet.size();
				columnNames = (String[])keySet.toArray(new String[0]);
				
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					dataKey = columnNames[columnIndex];
					dataValue = dataMap.get(dataKey);
					dataset.setData(dataKey, recordIndex, (dataValue == null) ? "" : dataValue.toString());
				}
				// Map内のrecordKeyの設定
				// XDataSet5のフィールドに受け皿がある。
				recordKey = (String)dataMap.get(finalRecordKeyPropName);
				// Records whose map lacks the key property keep no record key. A non-String key
				// ends the call with -1 through the outer catch.
				if (recordKey != null) dataset.setRecordKey(recordIndex, recordKey);
			}
			
			return recordIndex;
		} catch (Exception ex) {
			// Records written before the failure remain in the dataset; the -1 does not roll them
			// back.
			LOG.error("convRecordDataMapListToXDataSet = " + ex);
			return -1;
		}
	}
	
	
	
	/**
	 * ResultSet形式のデータをXDataSetにデータ変換する。<br><br>
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_OUTPUTのDataSetに指定してsetInfo=false指定で実行する。</font></li>
	 * @param resultSet ResultSet情報
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convResultSetToXDataSet(ResultSet resultSet, FenvoRio fenvoRio) throws SQLException, XDataException {
		// Uses DS_OUTPUT without defining it, so that dataset must already exist with columns
		// matching the result set's column names.
		return convResultSetToXDataSet(resultSet, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME, false);
	}
	
	/**
	 * ResultSet形式のデータをXDataSetにデータ変換する。<br><br>
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_OUTPUTのDataSetに指定して実行する。</font></li>
	 * @param resultSet ResultSet情報
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convResultSetToXDataSet(ResultSet resultSet, FenvoRio fenvoRio, boolean setInfo) throws SQLException, XDataException {
		// Whether DS_OUTPUT is (re)defined from the result set's metadata is left to the caller.
		return convResultSetToXDataSet(resultSet, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME, setInfo);
	}
	
	
	/**
	 * ResultSet形式のデータをXDataSetにデータ変換する。<br><br>
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、setInfo = false指定で実行する。</font></li>
	 * @param resultSet ResultSet情報
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convResultSetToXDataSet(ResultSet resultSet, FenvoRio fenvoRio, String xDataSetName) throws SQLException, XDataException {
		// The named dataset must already exist, since setInfo=false skips registering columns.
		return convResultSetToXDataSet(resultSet, fenvoRio, xDataSetName, false);
	}
	
	/**
	 * ResultSet形式のデータをXDataSetにデータ変換する。<br><br>
	 * @param resultSet ResultSet情報
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convResultSetToXDataSet(ResultSet resultSet, FenvoRio fenvoRio, String xDataSetName, boolean setInfo) throws SQLException, XDataException {
		// Reads the column names from the metadata, optionally defines the dataset with them, then
		// copies every remaining row as strings. The cursor is consumed by next(), so the result
		// set cannot be re-read afterwards unless it is scrollable and rewound by the caller.
		try {
			// 列名の配列
			String[] columnNames = null;
			
			// ResultSetのメタデータ
			ResultSetMetaData resultSetMetaData = null;
			
			// 列数 取得用
			int columnCount = 0;
			
			int iColumn = 0;
			
			// 処理レコード数
			int recordCount = 0;
			
			resultSetMetaData = resultSet.getMetaData();
			// A result set with no columns gives -1 before any row is read.
			columnCount = resultSetMetaData.getColumnCount();
			if (columnCount < 1) {
				// 処理データセットなし
				return -1;
			}
			
			
			columnNames = new String[columnCount];
			
			for (iColumn = 1; iColumn <= columnCount; iColumn++) {
				// JDBC column positions start at 1 while the array starts at 0, so column 1 goes
				// to columnNames[0].
				columnNames[iColumn - 1] = resultSetMetaData.getColumnName(iColumn);
			}
			
			// When setInfo is false, the dataset must already have columns with these exact names,
			// because cells are stored by column name.
			if (setInfo == true) {
				
				fenvoRio.setDataSetName(xDataSetName);		
				fenvoRio.setColumnNames(xDataSetName, columnNames);
			}
			
			// 変換処理レコード数
			recordCount = 0;
			
			// 列のデータ値
			String columndataString = "";
			
			// ResultSetの列に紐づくデータ値の取得
			while (resultSet.next()) {
				for (iColumn = 0; iColumn < columnCount; iColumn++) {
					// 列名のデータ値を取得
					columndataString = resultSet.getString(columnNames[iColumn]);
					// SQL NULL comes back from getString as null and is stored as an empty string;
					// every other value is kept as the driver's string form.
					fenvoRio.setData(xDataSetName, columnNames[iColumn], recordCount, (columndataString == null) ? "" : columndataString);
				}
				// The counter starts at 0 and doubles as the next record index, so the first row
				// goes to record 0.
				recordCount++;
			}
			// A query with no rows returns 0 here, unlike the Map conversions, which report an
			// empty input as -1.
			return recordCount;
		} catch (Exception ex) {
			LOG.error("convResultSetToXDataSet = " + ex);
			// SQL errors are caught here as well, so rows read before the failure stay in the
			// dataset while -1 is returned.
			return -1;
		}
	}
	
	
	/**
	 * 1つのレコード情報Map情報をXDataSetにデータ変換する。<br><br>
	 * 
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_OUTPUTのDataSetに指定してsetInfo=false指定で実行する。</font></li>
	 * @param recordDataMap レコード情報Map
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapToXDataSet(Map<String, Object> recordDataMap, FenvoRio fenvoRio) throws XDataException {
		// Writes record 0 of DS_OUTPUT and does not define that dataset.
		return convRecordDataMapToXDataSet(recordDataMap, fenvoRio, false);
	}
	
	/**
	 * 1つのレコード情報Map情報をXDataSetにデータ変換する。<br><br>
	 * 
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_OUTPUTのDataSetに指定して実行する。</font></li>
	 * @param recordDataMap レコード情報Map
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapToXDataSet(Map<String, Object> recordDataMap, FenvoRio fenvoRio, boolean setInfo) throws XDataException {
		// setInfo=true would (re)define DS_OUTPUT with this map's keys as its columns.
		return convRecordDataMapToXDataSet(recordDataMap, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME, setInfo);
	}
	
	
	/**
	 * 1つのレコード情報Map情報をXDataSetにデータ変換する。<br><br>
	 * 
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、指定された名称のDataSetに指定してsetInfo=false指定で実行する。</font></li>
	 * @param recordDataMap レコード情報Map
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapToXDataSet(Map<String, Object> recordDataMap, FenvoRio fenvoRio, String xDataSetName) throws XDataException {
		// The named dataset must already hold the columns named by the map keys, because setInfo
		// is false.
		return convRecordDataMapToXDataSet(recordDataMap, fenvoRio, xDataSetName, false);
	}
	
	
	/**
	 * 1つのレコード情報Map情報をXDataSetにデータ変換する。<br><br>
	 * @param recordDataMap レコード情報Map
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを新たに取り入れない。
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataMapToXDataSet(Map<String, Object> recordDataMap, FenvoRio fenvoRio, String xDataSetName, boolean setInfo) throws XDataException {
		// Writes a single map into record 0 of the dataset, one cell per key. Returns the number
		// of columns written, not a record count.
		try {
			int columnIndex = 0;
			int recordIndex = 0;
			int columnCount = 0;
			String[] columnNames = null;
			
			// データ取得用
			String dataValue;
			
			Set<String> keySet = recordDataMap.keySet();
			// An empty map gives -1 before anything is registered or written.
			columnCount = keySet.size();
			
			if (columnCount < 1) {
				// 処理データセットなし
				return -1;
			}
			
			// Column order follows the map's key iteration order; with setInfo this also becomes
			// the dataset's column order.
			columnNames = keySet.toArray(new String[0]);
			
			if (setInfo == true) {	
				
				fenvoRio.setDataSetName(xDataSetName);
				fenvoRio.setColumnNames(xDataSetName, columnNames);
			}
			
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				dataValue = (String)recordDataMap.get(columnNames[columnIndex]);
				// recordIndex stays 0, so repeated calls overwrite the same first record. Values
				// must be Strings or null, since any other type fails the cast and returns -1.
				fenvoRio.setData(xDataSetName, columnNames[columnIndex], recordIndex, (dataValue == null) ? "" : dataValue);
			}
			// After the loop the index equals the number of keys, e.g. a map of 4 entries returns
			// 4.
			return columnIndex;
		} catch (Exception ex) {
			LOG.error("convRecordDataMapToXDataSet = " + ex); 
			return -1;
		}
	}
	
	
	/**
	 * XDataSetのオブジェクト全体のデータをMapに変換する。<br><br>
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @return 変換されたXDataSet全体のオブジェクト
	 */
	public static Map<String, Object> convXDataSetToXDataSetMap(FenvoRio fenvoRio) throws XDataException {
		// Builds a map from each dataset name to its records as a List of Maps, using the default
		// key and type property names. The datasets are read only; nothing in fenvoRio is changed.
		try {
			// 処理データセット数
			int xDataSetCount = 0;
			
			// 処理中データセットのインデックス
			int xDataSetIndex = 0;
			
			// XDataSet名称配列
			String[] xDataSetNames = null;
			
			List<Map<String, Object>> recordsMapList = null;
			
			Map<String, Object> xDataSetMap = new HashMap<String, Object>();
			
			// Every dataset known to fenvoRio is converted, whether it was filled as input or
			// output.
			xDataSetNames = fenvoRio.getDataSetNamesArray();
			
			xDataSetCount = xDataSetNames.length;
			
			for (xDataSetIndex = 0; xDataSetIndex < xDataSetCount; xDataSetIndex++) {
				
				// The inner call returns null on its own failure, and that null is stored under
				// the dataset name rather than stopping the loop.
				recordsMapList = convXDataSetToRecordDataMapList(fenvoRio, xDataSetNames[xDataSetIndex]);
				
				xDataSetMap.put(xDataSetNames[xDataSetIndex], recordsMapList);
			}
			
			// An empty fenvoRio gives an empty map, not null.
			return xDataSetMap;
		} catch (Exception ex) {
			LOG.error("convXDataSetToXDataSetMap = " + ex); 
			// null is reserved for an exception in this method itself, e.g. when fenvoRio is null.
			return null;
		}
	}
	
	
	/**
	 * XDataSetのオブジェクト全体のデータをJavaBeansの独自のクラスで表現したMap形式に変換する。<br><br>
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param recordDataBeanClassName RecordDataBeanクラス名称
	 * @return 変換されたXDataSet全体のオブジェクト
	 */
	public static Map<String, Object> convXDataSetToXDataSetBean(FenvoRio fenvoRio, String recordDataBeanClassName) throws XDataException {
		// Same walk over all datasets, but each record becomes an instance of the named bean
		// class. That one class is used for every dataset, so its properties must cover the
		// columns of all of them; columns without a property are skipped.
		try {
			
			// 処理データセット数
			int xDataSetCount = 0;
			
			// 処理中データセットのインデックス
			int xDataSetIndex = 0;
			
			// XDataSet名称配列
			String[] xDataSetNames = null;
			
			List<Map<String, Object>> recordsMapList = null;
			
			Map<String, Object> xDataSetMap = new HashMap<String, Object>();
			
			xDataSetNames = fenvoRio.getDataSetNamesArray();
			
			xDataSetCount = xDataSetNames.length;
			
			for (xDataSetIndex = 0; xDataSetIndex < xDataSetCount; xDataSetIndex++) {
				
				// A null list (failure inside the bean conversion) is stored as is under that
				// dataset name.
				recordsMapList = convXDataSetToRecordDataBeanList(fenvoRio, xDataSetNames[xDataSetIndex], recordDataBeanClassName);
				
				xDataSetMap.put(xDataSetNames[xDataSetIndex], recordsMapList);
			}
			
			return xDataSetMap;
		} catch (Exception ex) {
			LOG.error("convXDataSetToXDataSetBean = " + ex); 
			return null;
		}
	}
	
	
	/**
	 * XDataSet型から各レコードをMap型に変換してそのList型にして返す。<br><br>
	 * 
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、既存のデータセット名称(DS_INPUT)のオブジェクトを処理対象としている。</font></li>
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @return 変換されたXDataSetのMapのList
	 */
	public static List<Map<String, Object>> convXDataSetToRecordDataMapList(FenvoRio fenvoRio)
			                                                                throws XDataException {
		// Reads DS_INPUT and adds record key and type under the default property names.
		return convXDataSetToRecordDataMapList(fenvoRio, DEFAULT_INPUT_DATASET_NAME);
	}
	
	
	/**
	 * XDataSet型から各レコードをMap型に変換してそのList型にして返す。<br><br>
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @return 変換されたXDataSetのMapのList
	 */
	public static List<Map<String, Object>> convXDataSetToRecordDataMapList(FenvoRio fenvoRio, String xDataSetName)
			                                                                throws XDataException {
		// Passing null for both names selects XDATASET_RECORD_KEY and XDATASET_RECORD_TYPE; ""
		// would leave either one out.
		return convXDataSetToRecordDataMapList(fenvoRio, xDataSetName, null, null);
	}
	
	/**
	 * XDataSet型から各レコードをMap型に変換してそのList型にして返す。<br><br>
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param recordKeyPropName レコードキーを組み込むPropertyの名称を指定する。<br>
                        指定しない場合は、XDATASET_RECORD_KEYで定義される"XDATASET_RECORD_KEY"名称で組み込まれる。<br>
                        XDataSet5のフィールドに設定されたRecordKeyを返す。<br>
                        ""と指定する場合は、組み込まない。
	 * @param recordTypePropName レコードType情報を組み込むPropertyの名称を指定する。<br>
                        指定しない場合は、XDATASET_RECORD_TYPEで定義される"XDATASET_RECORD_TYPE"名称で組み込まれる。<br>
                       ""と指定する場合は、組み込まない。
	 * @return 変換されたXDataSetのMapのList
	 */
	public static List<Map<String, Object>> convXDataSetToRecordDataMapList(FenvoRio fenvoRio, String xDataSetName,
			                                                                String recordKeyPropName, String recordTypePropName)
			                                                                throws XDataException {
		// Turns each record of a dataset into a HashMap from column name to string value,
		// optionally adding the record key and type. Four near-identical loops cover the four
		// on/off combinations of those two extras. Empty datasets give an empty list, and null is
		// returned only after an exception.
		try {
			
			int columnIndex = 0;
			int recordIndex = 0;
			
			// XDataSet列数
			int columnCount = 0;
			
			// XDataSetデータ件数
			int recordCount = 0;
			
			// RecordDataMapリスト
			List<Map<String, Object>> recordDataList = null;
			
			// レコード毎のMap
			Map<String, Object> recordDataMap = null;
			
			String[] columnNames = null;
			
			String recordType = "";
			
			DataSet dataset = null;
			
			int[] columnIndexes = null;
			
			// レコードキーPropName String
			String finalRecordKeyPropName = "";
			String finalRecordTypePropName = "";
			
			// レコードキー・レコードタイプを利用するか否かを示すフラグ
			boolean isSetRecordKey = true;
			boolean isSetRecordType = true;
			
			String dataValue = "";
			
			// レコードキーPropName 最終的な組み込みプロパティ名を設定する。
			if (recordKeyPropName == null) finalRecordKeyPropName = XDataSet5Conv.XDATASET_RECORD_KEY;
			else if (recordKeyPropName.equals("")) isSetRecordKey = false;
			else finalRecordKeyPropName = recordKeyPropName;
			
			// Same resolution rule as for the key: null picks the built-in name, "" disables the
			// entry, any other text is used as the property name.
			if (recordTypePropName == null) finalRecordTypePropName = XDataSet5Conv.XDATASET_RECORD_TYPE;
			else if (recordTypePropName.equals("")) isSetRecordType = false;
			else finalRecordTypePropName = recordTypePropName;
			
			// The list is created before the size checks so that datasets without columns or
			// records give an empty list rather than null.
			recordDataList = new ArrayList<Map<String, Object>>();
			
			columnNames = fenvoRio.getColumnNamesArray(xDataSetName);
			
			columnCount = columnNames.length;
			
			if (columnCount < 1) {
				// 処理データセットなし
				return recordDataList;
			}
			
			// XDataSetデータ件数コピー
			recordCount = fenvoRio.getRecordCount(xDataSetName);
			// A dataset with columns but no records still yields an empty list.
			if (recordCount < 1) {
				// 処理データセットなし
				return recordDataList;
			}
			
			// The input view of the dataset is read here, while the Map-to-dataset methods write
			// through the output view.
			dataset = fenvoRio.getInputDataSet(xDataSetName);
			
			// 列名に対応した内部データ列インデックスを取得する。
			columnIndexes = new int[columnCount];
			for (int i = 0; i < columnCount; i++) {
				// Column positions are resolved once per call so the per-cell reads below use an
				// index instead of a name lookup.
				columnIndexes[i] = dataset.getColumnIndex(columnNames[i]);
			}
			
					
			if (isSetRecordKey == true && isSetRecordType == true) {
				
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
					recordDataMap = new HashMap<String, Object>();
					
					for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					
						dataValue = dataset.getData(columnIndexes[columnIndex], recordIndex);
						
						// A cell holding the literal text "null" comes back as "", matching how
						// the writing methods turn null values into "".
						if ("null".equals(dataValue)) dataValue= "";
						
						recordDataMap.put(columnNames[columnIndex], dataValue);
					}
					
					recordType = dataset.getRecordType(recordIndex);
					// An empty record type is reported as "N", so every map gets a type value even
					// for records whose type was never set.
					if (recordType.length() == 0) {
						recordDataMap.put(finalRecordTypePropName, "N");
					} else {
						recordDataMap.put(finalRecordTypePropName, recordType);
					}
					// The key is put after the columns, so if a column has the same name as the
					// key property, the record key replaces that column's value.
					recordDataMap.put(finalRecordKeyPropName, dataset.getRecordKey(recordIndex));	
					recordDataList.add(recordDataMap);
				}
				
				return recordDataList;
			}
			
			// Key only: maps carry the columns plus the record key, with no type entry.
			if (isSetRecordKey == true && isSetRecordType == false) {
				
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
					recordDataMap = new HashMap<String, Object>();
					
					for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				
						dataValue = dataset.getData(columnIndexes[columnIndex], recordIndex);
						
						if ("null".equals(dataValue)) dataValue= "";
						
						recordDataMap.put(columnNames[columnIndex], dataValue);
					}
					// As in the first loop, the key overwrites a column of the same name.
					recordDataMap.put(finalRecordKeyPropName, dataset.getRecordKey(recordIndex));	
					recordDataList.add(recordDataMap);
				}
				
				return recordDataList;
			}
			
			// Type only: the record key is left out of every map.
			if (isSetRecordKey == false && isSetRecordType == true) {
				
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
					recordDataMap = new HashMap<String, Object>();
					
					for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				
						dataValue = dataset.getData(columnIndexes[columnIndex], recordIndex);
						
						if ("null".equals(dataValue)) dataValue= "";
						
						recordDataMap.put(columnNames[columnIndex], dataValue);
					}
					
					recordType = dataset.getRecordType(recordIndex);
					if (recordType.length() == 0) {
						// Empty types are again reported as "N".
						recordDataMap.put(finalRecordTypePropName, "N");
					} else {
						recordDataMap.put(finalRecordTypePropName, recordType);
					}
					
					recordDataList.add(recordDataMap);
				}
				
				return recordDataList;
			}
			
			// Neither extra is wanted, so each map holds exactly the dataset's columns.
			for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
				
				recordDataMap = new HashMap<String, Object>();
				
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			
					dataValue = dataset.getData(columnIndexes[columnIndex], recordIndex);
					
					if ("null".equals(dataValue)) dataValue= "";
					
					recordDataMap.put(columnNames[columnIndex], dataValue);
				}
				
				recordDataList.add(recordDataMap);
			}
			
			return recordDataList;
		} catch (Exception ex) {
			LOG.error("convXDataSetToRecordDataMapList = " + ex);
			// null on failure sets this method apart from its empty-list results, so callers can
			// tell an error from an empty dataset.
			return null;
		}
	}
	
	
	/**
	 * XDataSet型からMap型に変換する。DS_INPUTの先頭のレコード情報のみを返す。<br><br>
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @return 変換されたXDataSetデータ
	 */
	public static Map<String, Object> convXDataSetToRecordDataMap(FenvoRio fenvoRio) throws XDataException {
		// Reads only record 0 of DS_INPUT.
		return convXDataSetToRecordDataMap(fenvoRio, DEFAULT_INPUT_DATASET_NAME);
	}
	
	
	/**
	 * XDataSet型からMap型に変換する。先頭のレコード情報のみを返す。<br><br>
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @return 変換されたXDataSetデータ
	 */
	public static Map<String, Object> convXDataSetToRecordDataMap(FenvoRio fenvoRio, String xDataSetName) throws XDataException {
		// Builds a single map from record 0 through fenvoRio's name-based getters, then always
		// adds the record type and key under the default property names. Unlike the list
		// conversion, "null" text is not turned into "".
		try {
			
			int recordCount = 0;
			int recordIndex = 0;
			int columnCount = 0;
			int columnIndex = 0;
			
			Map<String, Object> recordDataMap = new HashMap<String, Object>();
			columnCount = fenvoRio.getColumnCount(xDataSetName);
			// No columns yields an empty map, not null.
			if (columnCount < 1) {
				// 処理データセットなし
				return recordDataMap;
			}
			
			String[] columnNames = fenvoRio.getColumnNamesArray(xDataSetName);
			
			recordCount = fenvoRio.getRecordCount(xDataSetName);
			
			// A dataset with columns but no records also yields an empty map, without type or key
			// entries.
			if (recordCount < 1) {
				// 処理データセットなし
				return recordDataMap;
			}
			
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				// recordIndex is never changed, so only the first record is read.
				recordDataMap.put(columnNames[columnIndex], fenvoRio.getData(xDataSetName, columnNames[columnIndex], recordIndex));
			}
			
			if (fenvoRio.getRecordType(xDataSetName, recordIndex).length() == 0) {
				// An empty record type is reported as "N", as in the list conversion.
				recordDataMap.put(XDataSet5Conv.XDATASET_RECORD_TYPE, "N");
			} else {
				recordDataMap.put(XDataSet5Conv.XDATASET_RECORD_TYPE, fenvoRio.getRecordType(xDataSetName, recordIndex));
			}
			// The key always goes under XDATASET_RECORD_KEY, after the columns, so a column of
			// that name is replaced by the record key.
			recordDataMap.put(XDataSet5Conv.XDATASET_RECORD_KEY, fenvoRio.getRecordKey(xDataSetName, recordIndex));
			
			return recordDataMap;
		} catch (Exception ex) {
			LOG.error("convXDataSetToRecordDataMap = " + ex);
			return null;
		}
	}
	
	
	// RecordDataBean -> XDataSet
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_OUTPUTのDataSetに指定してsetInfo=未設定で実行する。</font></li>
	 * @param recordDataBeanList RecordDataBeanのList型
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanListToXDataSet(List<?> recordDataBeanList, FenvoRio fenvoRio)
			                                               throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// Writes into DS_OUTPUT without defining it; the bean properties must match that dataset's
		// columns.
		return convRecordDataBeanListToXDataSet(recordDataBeanList, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBeanList RecordDataBeanのList型
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanListToXDataSet(List<?> recordDataBeanList, FenvoRio fenvoRio, String xDataSetName)
			                                               throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// setInfo=false: the named dataset must already exist.
		return convRecordDataBeanListToXDataSet(recordDataBeanList, fenvoRio, xDataSetName, false);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBeanList RecordDataBeanのList型
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanListToXDataSet(List<?> recordDataBeanList, FenvoRio fenvoRio, boolean setInfo)
			                                               throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// Only the dataset name is defaulted; the key property name stays null and resolves to
		// XDATASET_RECORD_KEY.
		return convRecordDataBeanListToXDataSet(recordDataBeanList, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME, setInfo);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBeanList RecordDataBeanのList型
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanListToXDataSet(List<?> recordDataBeanList, FenvoRio fenvoRio, String xDataSetName, boolean setInfo)
			                                               throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// A null key property name means a bean property called XDATASET_RECORD_KEY is used as the
		// record key if the bean has one.
		return convRecordDataBeanListToXDataSet(recordDataBeanList, fenvoRio, xDataSetName, setInfo, null);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBeanList RecordDataBeanのList型
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @param recordKeyBeanPropName Beanクラスの中のレコードキーに該当するプロパティ名。<br>
	 * 定型のクラスなので、全てのレコードにおいて共通で追加出来られるプロパティ名はもとより、プロパティの型も共通のものである必要がある。
	 * （レコード毎に任意情報のプロパティ値を追加できるようにするのであればXDataSetをベースにしたMapが必要になる。）<br>
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanListToXDataSet(List<?> recordDataBeanList, FenvoRio fenvoRio, String xDataSetName,
                                                       boolean setInfo, String recordKeyBeanPropName)
														   throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// isSetPerBean=false takes the property list and getters from the first bean and applies
		// them to all records.
		return convRecordDataBeanListToXDataSet(recordDataBeanList, fenvoRio, xDataSetName, setInfo, recordKeyBeanPropName, false);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBeanList RecordDataBeanのList型
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @param recordKeyPropName Beanクラスの中のレコードキーに該当するプロパティ名。<br>
	 * 定型のクラスなので、全てのレコードにおいて共通で追加出来られるプロパティ名はもとより、プロパティの型も共通のものである必要がある。
	 * （レコード毎に任意情報のプロパティ値を追加できるようにするのであればXDataSetをベースにしたMapが必要になる。）<br>
	 * @param isSetPerBean true:レコード毎に自由にそのレコードのBeanのプロパティ名を使用して設定する。<br>
                                                              自由度は高まるが、列情報が前のレコードの列と異なる場合など前のレコードのままとなったりするので注意。<br>
     false:レコード変換処理に使用できる列名は先頭のBeanのプロパティ名に限定される。<br>
	 * @return 正常終了時：処理したレコード件数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanListToXDataSet(List<?> recordDataBeanList, FenvoRio fenvoRio, String xDataSetName,
                                                       boolean setInfo, String recordKeyPropName, boolean isSetPerBean)
														   throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// Takes the column list from the first bean's properties. In the default mode it finds a
		// no-argument getter per column by reflection on that bean's class and writes the dataset
		// one column at a time. In per-bean mode it re-describes every bean and writes one record
		// at a time. Returns the number of beans written, or -1.
		try {
			int columnCount = 0;
			
			int columnIndex = 0;
			int recordIndex = 0;
			int recordCount = 0;
			
			String[] columnNames = null;
			
			//　Bean型取得用
			Object recordDataBean = null;
			
			//　Set型取得用
			Map<String,Object> propertyMap = null;
			Set<String>  keySet = null;
			
			String dataValue = "";
			
			// 対象データセット
			boolean isSetRecordKey = true;
			DataSet dataset = null;
			
			// レコードキーPropName String
			String finalRecordKeyPropName = "";
			
			int methodCount = 0;
			int methodIndex = 0;
			
			String findMethod = "";
			Method[] methods = null;
			Method[] propertyMethods = null;
			Class recordDataBeanClass = null;
			
			Object objData = null;
			
			int[] propertyTypes = null;
			Class<?> propertyType = null;
			
			String dataType = "";
			
			String[] arrStrData = null;
			int arrStrDataLen = 0;
			
			int i = 0;
			
			// レコードキーPropName 最終的な組み込みプロパティ名を設定する。
			if (recordKeyPropName == null) finalRecordKeyPropName = XDataSet5Conv.XDATASET_RECORD_KEY;
			else if (recordKeyPropName.equals("")) isSetRecordKey = false;
			else finalRecordKeyPropName = recordKeyPropName;
			
			// RecordDataBeanList内のRecordDataBeanクラスのオブジェクトの数のコピー
			recordCount = recordDataBeanList.size();
			
			if (recordCount < 1) {
				// An empty list is reported as failure before fenvoRio is touched.
				return -1;
			}
			
			propertyMap = PropertyUtils.describe(recordDataBeanList.get(0));
			// describe also reports getClass() as a property named "class", which must not become
			// a column.
			propertyMap.remove("class");
			
			keySet = propertyMap.keySet();
			columnCount = keySet.size();
			
			if (columnCount < 1) {
				// A bean with no readable properties besides "class" gives -1.
				return -1;
			}
			
			// Column order follows the key order of the map returned by describe, and that order
			// also becomes the dataset's column order when setInfo is true.
			columnNames = keySet.toArray(new String[0]);
			
			if (setInfo == true) {
				
				fenvoRio.setDataSetName(xDataSetName);
				fenvoRio.setColumnNames(xDataSetName, columnNames);
			}
			
			// Looked up after the optional registration so a dataset just created by setInfo is
			// found.
			dataset = fenvoRio.getOutputDataSet(xDataSetName);
			
			if (dataset == null) {
				// A missing dataset is reported as -1 instead of failing later on the first write.
				return -1;
			}
			
			// The record key is used only if the key property is one of the first bean's
			// properties; otherwise no record keys are written.
			if (isSetRecordKey == true) {
				isSetRecordKey = false;
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					// 列キーの存在チェック
					if (columnNames[columnIndex].equals(finalRecordKeyPropName) == true) {
						isSetRecordKey = true;
						break;
					}
				}
			}
			
			if (isSetPerBean == false) {
				
				recordDataBean = recordDataBeanList.get(0);
				
				recordDataBeanClass = recordDataBean.getClass();
				// getDeclaredMethods lists only methods declared in the bean's own class, so
				// getters inherited from a superclass are not found and those columns use the
				// PropertyUtils path below.
				methods = recordDataBeanClass.getDeclaredMethods();
				methodCount = methods.length;
				// getXXXメソッドをプロパティに各列について設定される。
				propertyMethods = new Method[columnCount];
				propertyTypes = new int[columnCount];
				
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					
					// "get"と先頭を大文字にしたプロパティ名を繋げたメソッド名で検索する。
					propertyMethods[columnIndex] = null;
					for (methodIndex = 0; methodIndex < methodCount; methodIndex++) {
						findMethod = methods[methodIndex].getName();
						// The getter name is built by capitalising the first letter: column
						// "userName" looks for "getUserName". Boolean "isXxx" getters do not
						// match, so such columns also use the PropertyUtils path.
						if (findMethod.equals("get" + columnNames[columnIndex].substring(0, 1).toUpperCase() + columnNames[columnIndex].substring(1))) {
							// 引数なしのゲッターメソッドだけを取り出す。
							if (methods[methodIndex].getParameterTypes().length == 0) {
								propertyMethods[columnIndex] = methods[methodIndex];
							}
							// The search stops at the first method with the getter's name. If that
							// one takes parameters, the column keeps a null getter and falls back
							// to PropertyUtils even when a no-argument overload exists later in
							// the array.
							break;
						}
					}

					// The type comes from the first bean and is applied to all records, so every
					// bean in the list must have the same property types.
					propertyType = PropertyUtils.getPropertyType(recordDataBean, columnNames[columnIndex]);
					
					dataType = propertyType.getName();
					
					// "[Ljava.lang.String;" and "[I" are the JVM class names of String[] and
					// int[]; every other type, including other arrays, is treated as a plain value
					// converted with String.valueOf.
					if ("[Ljava.lang.String;".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_STRING_ARRAY;
					} else if ("[I".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_INT_ARRAY;
					} else {
						propertyTypes[columnIndex] = DATA_TYPE_DEFAULT;
					}
				}
			}
			
			
			if (isSetPerBean == false && isSetRecordKey == true) {
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					recordDataBean = recordDataBeanList.get(recordIndex);
					// Record keys are written before any cells. A null key property becomes the
					// text "null", because String.valueOf is applied without a null check.
					dataset.setRecordKey(recordIndex, String.valueOf(PropertyUtils.getSimpleProperty(recordDataBean, finalRecordKeyPropName)));
				}
			}
			
			if (isSetPerBean == false) {
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					
					// Columns without a found getter are read through PropertyUtils by property
					// name, one bean at a time.
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
							recordDataBean = recordDataBeanList.get(recordIndex);
						
							dataValue = String.valueOf(PropertyUtils.getSimpleProperty(recordDataBean, columnNames[columnIndex]));
						
							if (dataValue == null) dataValue = "";
							else if (dataValue.equals("null")) dataValue = "";
							
							// A null property value arrives as the text "null" and is stored as
							// "".
							dataset.setData(columnNames[columnIndex], recordIndex, dataValue);
						}
						
					} else {
						if (propertyTypes[columnIndex] == DATA_TYPE_DEFAULT) {
							
							for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
								recordDataBean = recordDataBeanList.get(recordIndex);
						
								// The getter found on the first bean's class is invoked on each
								// bean, so every element must be an instance of that class (or a
								// subclass); otherwise invoke throws and -1 is returned.
								dataValue = String.valueOf(propertyMethods[columnIndex].invoke(recordDataBean));
						
								if (dataValue == null) dataValue = "";
								else if (dataValue.equals("null")) dataValue = "";
						
								dataset.setData(columnNames[columnIndex], recordIndex, dataValue);
							}
						}  else if (propertyTypes[columnIndex] == DATA_TYPE_STRING_ARRAY) {
							for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
								
								recordDataBean = recordDataBeanList.get(recordIndex);
								objData = propertyMethods[columnIndex].invoke(recordDataBean);
								
								if (objData == null) {
									dataValue = "";
								} else if (objData.equals("null")) {
									dataValue = "";
								} else {
									
									//null対策
									arrStrData = (String[]) objData;
									arrStrDataLen = arrStrData.length;
									for (i = 0; i < arrStrDataLen; i++) {
										// Null elements are replaced in the array the getter
										// returned; if the getter hands out the bean's own array,
										// the bean's data changes too.
										if (arrStrData[i] == null) arrStrData[i] = "";
									}
								
									dataValue = Arrays.toString(arrStrData);
								}
								dataset.setData(columnNames[columnIndex], recordIndex, dataValue);
							}
						} else if (propertyTypes[columnIndex] == DATA_TYPE_INT_ARRAY) {
							for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
								
								recordDataBean = recordDataBeanList.get(recordIndex);
								objData = propertyMethods[columnIndex].invoke(recordDataBean);
								
								if (objData == null) {
									dataValue = "";
								} else if (objData.equals("null")) {
									dataValue = "";
								} else {
									// int[] values are stored as Arrays.toString text, e.g. {1, 2,
									// 3} becomes "[1, 2, 3]".
									dataValue = Arrays.toString((int[]) objData);
								}
								dataset.setData(columnNames[columnIndex], recordIndex, dataValue);
							}
						}
					}
				}
				// The last column's record loop leaves recordIndex at recordCount, so this is the
				// number of beans, e.g. 4.
				return recordIndex;
			}
					
			// Per-bean mode without a key: each bean's own properties decide which cells of its
			// record are written.
			if (isSetRecordKey == false && isSetPerBean == true) {
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					
					recordDataBean = recordDataBeanList.get(recordIndex);
					
					// describe runs again on every bean, so beans of different classes may be
					// mixed, each supplying its own columns.
					propertyMap = PropertyUtils.describe(recordDataBeanList.get(recordIndex));
					propertyMap.remove("class");
					
					keySet = propertyMap.keySet();
					columnCount = keySet.size();
					columnNames = keySet.toArray(new String[0]);
					
					for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			
						dataValue = String.valueOf(PropertyUtils.getSimpleProperty(recordDataBean, columnNames[columnIndex]));
					
						if (dataValue == null) dataValue = "";
						else if (dataValue.equals("null")) dataValue = "";
					
						// Properties missing from the dataset's column list are written by name
						// without being added to it here.
						dataset.setData(columnNames[columnIndex], recordIndex, dataValue);
					}
				}
				// Equals the number of beans processed.
				return recordIndex;
			}
			
			// Per-bean mode with a record key: the key is written after each bean's cells, from
			// the property confirmed on the first bean.
			for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
				recordDataBean = recordDataBeanList.get(recordIndex);
				propertyMap = PropertyUtils.describe(recordDataBeanList.get(recordIndex));
				propertyMap.remove("class");
				
				keySet = propertyMap.keySet();
				columnCount = keySet.size();
				columnNames = keySet.toArray(new String[0]);
				
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			
					dataValue = String.valueOf(PropertyUtils.getSimpleProperty(recordDataBean, columnNames[columnIndex]));
				
					if (dataValue == null) dataValue = "";
					else if (dataValue.equals("null")) dataValue = "";
					
					dataset.setData(columnNames[columnIndex], recordIndex, dataValue);
				}
				
				// Every later bean must also have the key property, since getSimpleProperty fails
				// otherwise and the whole call returns -1.
				dataset.setRecordKey(recordIndex, String.valueOf(PropertyUtils.getSimpleProperty(recordDataBean, finalRecordKeyPropName)));
			}
		return recordIndex;
		} catch (Exception ex) {
			// Records already written before the failure stay in the dataset.
			LOG.error("convRecordDataBeanListToXDataSet = " + ex);
			return -1;
		}
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBean RecordDataBeanのオブジェクト
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanToXDataSet(Object recordDataBean, FenvoRio fenvoRio)
			                                           throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// Writes record 0 of DS_OUTPUT without defining the dataset.
		return convRecordDataBeanToXDataSet(recordDataBean, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBean RecordDataBeanのオブジェクト
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanToXDataSet(Object recordDataBean, FenvoRio fenvoRio, String xDataSetName)
			                                           throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// The named dataset must already exist, because setInfo is false.
		return convRecordDataBeanToXDataSet(recordDataBean, fenvoRio, xDataSetName, false);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBean RecordDataBeanのオブジェクト
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanToXDataSet(Object recordDataBean, FenvoRio fenvoRio, boolean setInfo)
			                                           throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// setInfo=true would define DS_OUTPUT from this bean's property names.
		return convRecordDataBeanToXDataSet(recordDataBean, fenvoRio, DEFAULT_OUTPUT_DATASET_NAME, setInfo);
	}
	
	/**
	 * RecordDataBean型からXDataSetに変換する。<br><br>
	 * @param recordDataBean RecordDataBeanのオブジェクト
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                                false:setInfo処理を実行しない。<br><br>
                       ※ 注意 このとき列名情報やレコードのキーを組み込んで変換することを実行する。
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convRecordDataBeanToXDataSet(Object recordDataBean, FenvoRio fenvoRio, String xDataSetName,
                                                   boolean setInfo) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, XDataException {
		// Writes one bean's properties, except "class", into record 0 of the dataset and returns
		// the number of columns written.
		try {
			int columnIndex = 0;
			int recordIndex = 0;
			int columnCount = 0;
			
			String[] columnNames = null;
			
			//　Set型取得用
			Map<String,Object> propertyMap = null;
			Set<String>  keySet = null;
			
			String dataValue = null;
			
			propertyMap = PropertyUtils.describe(recordDataBean);
			// "class" is removed so getClass() does not become a column.
			propertyMap.remove("class");
			keySet = propertyMap.keySet();
			
			columnCount = keySet.size();
			
			if (columnCount < 1) {
				// A bean without readable properties gives -1 and leaves fenvoRio unchanged.
				return -1;
			}
			
			columnNames = keySet.toArray(new String[0]);
			
			if (setInfo == true) {
				
				fenvoRio.setDataSetName(xDataSetName);
				fenvoRio.setColumnNames(xDataSetName, columnNames);
			}
			
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				// Null property values become the text "null" here and are mapped to "" on the
				// next line.
				dataValue = String.valueOf(PropertyUtils.getSimpleProperty(recordDataBean, columnNames[columnIndex]));
				if (dataValue == null) dataValue = "";
				else if (dataValue.equals("null")) dataValue = "";
				// recordIndex stays 0, so each call overwrites the first record.
				fenvoRio.setData(xDataSetName, columnNames[columnIndex], recordIndex, dataValue);
			}
			// Equals the number of properties written, e.g. 3 for a bean with three getters
			// besides getClass.
			return columnIndex;
		} catch (Exception ex) {
			LOG.error("convRecordDataBeanToXDataSet = " + ex);
			return -1;
		}
	}
	

	/**
	 * XDataSet -> RecordDataBean型Listに変換して返す。<br><br>
	 * 
	 *  <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_INPUTのDataSetを変換対象とする。</font></li><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param recordDataBeanClassName RecordDataBeanクラス名称
	 * @return 変換されたXDataSetデータ
	 */
	public static List convXDataSetToRecordDataBeanList(FenvoRio fenvoRio, String recordDataBeanClassName)
			                                                throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Reads DS_INPUT into new instances of the named class.
		return convXDataSetToRecordDataBeanList(fenvoRio, DEFAULT_INPUT_DATASET_NAME, recordDataBeanClassName);
	}
	
	
	
	/**
	 * XDataSet -> RecordDataBean型Listに変換して返す。<br><br>
	 * 
	 *  <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、recordKeyPropName、recordTypePropNameに既定の名称を使用して実行する。</font></li><br>
	 * 
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名
	 * @param recordDataBeanClassName RecordDataBeanクラス名称
	 * @return 変換されたXDataSetデータ
	 */
	public static List convXDataSetToRecordDataBeanList(FenvoRio fenvoRio, String xDataSetName, String recordDataBeanClassName)
			                                                throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Null names make the worker fill the properties XDATASET_RECORD_KEY and
		// XDATASET_RECORD_TYPE if the bean class has them.
		return convXDataSetToRecordDataBeanList(fenvoRio, xDataSetName, recordDataBeanClassName, null, null);
	}
	
	/**
	 * XDataSet -> RecordDataBean型Listに変換して返す。<br><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName データセット名
	 * @param recordDataBeanClassName RecordDataBeanクラス名称
	 * @param recordKeyPropName レコードキーを組み込むPropertyの名称を指定する。<br>
                        指定しない場合は、XDATASET_RECORD_KEYで定義される"XDATASET_RECORD_KEY"名称で組み込まれる。<br>
                        XDataSet5のフィールドに設定されたRecordKeyを返す。<br>
                        ""と指定する場合は、組み込まない。
	 * @param recordTypePropName レコードType情報を組み込むPropertyの名称を指定する。<br>
                        指定しない場合は、XDATASET_RECORD_TYPEで定義される"XDATASET_RECORD_TYPE"名称で組み込まれる。<br>
                       ""と指定する場合は、組み込まない。
	 * @return 変換されたXDataSetデータ
	 */
	public static List convXDataSetToRecordDataBeanList(FenvoRio fenvoRio, String xDataSetName,
                                                        String recordDataBeanClassName,
														String recordKeyPropName,
		                                                String recordTypePropName) {
		// Loads the bean class by name, creates a probe instance to learn each column's property
		// type and matching setter, creates one bean per record with key and type filled first,
		// and then fills the columns one at a time. Each string cell is parsed to the property's
		// type. Empty cells become 0, false, '\0' or zero for primitives and big numbers, and null
		// for wrapper types.
		try {
			Object recordDataBean = null;
			Class recordDataBeanClass = null;
			ArrayList recordDataBeanList = new ArrayList();
			String recordType = "";
			
			Class<?> propertyType = null;
			
			DataSet dataset = null;

			// 処理レコード数
			int recordCount = 0;
			int recordIndex = 0;
			
			// 列の数
			int columnCount = 0;
			int columnIndex = 0;
			
			// データ取得に利用する変数
			Object objData = null;
			String strData = "";
			// 列の項目名の配列
			String[] columnNames = null;
			// 内部データ列インデックスの配列
			int[] columnIndexes = null;
			int[] propertyTypes = null;
			
			// DataTypeな文字列
			String dataType = "";

			// レコードキーPropName String
			String finalRecordKeyPropName = "";
			// レコードtypePropName String
			String finalRecordTypePropName = "";

			// レコードキーを利用するか否かを示すフラグ
			boolean isSetRecordKey = true;
			// レコードタイプを利用するか否かを示すフラグ
			boolean isSetRecordType = true;
			
			// レコードキーPropName 最終的な組み込みプロパティ名を設定する。
			if (recordKeyPropName == null) finalRecordKeyPropName = XDataSet5Conv.XDATASET_RECORD_KEY;
			else if (recordKeyPropName.equals("")) isSetRecordKey = false;
			else finalRecordKeyPropName = recordKeyPropName;
					
			// Same rule as the key name: null picks the default, "" turns the type property off.
			if (recordTypePropName == null) finalRecordTypePropName = XDataSet5Conv.XDATASET_RECORD_TYPE;
			else if (recordTypePropName.equals("")) isSetRecordType = false;
			else finalRecordTypePropName = recordTypePropName;
			
			// 配列処理用変数
			int methodCount = 0;
			int methodIndex = 0;

			// Beanクラスのメソッドの一時保存用
			String findMethod = "";
			Method[] methods = null;
			// 各列に対応するsetXXXメソッドの配列
			Method[] propertyMethods = null;

			Class[] parameterTypes = null;
			
			columnCount = fenvoRio.getColumnCount(xDataSetName);
			// A dataset without columns gives an empty list, before the class is even loaded.
			if (columnCount < 1) {
				return recordDataBeanList;
			}
			
			columnNames = fenvoRio.getColumnNamesArray(xDataSetName);
			
			recordCount = fenvoRio.getRecordCount(xDataSetName);
			
			// 内部データが無い場合
			if (recordCount < 1) return recordDataBeanList;
			
			// The class must be loadable by name and have a public no-argument constructor,
			// because newInstance is used for the probe and for every record.
			recordDataBeanClass = Class.forName(recordDataBeanClassName);
			
			dataset = fenvoRio.getInputDataSet(xDataSetName);
			
			
			// int の一次元配列の列名に対応した内部データ列インデックス
			// int の一次元配列の列名に対応したプロパティ型
			columnIndexes = new int[columnCount];
			propertyTypes = new int[columnCount];
			
			// プロパティ型の判定用インスタンス
			recordDataBean = recordDataBeanClass.newInstance();
			// RecordBean内のsetXXXメソッドを取得
			propertyMethods = new Method[columnCount];
			
			// Only methods declared directly in the class are searched for setters; inherited
			// setters fall back to PropertyUtils by name.
			methods = recordDataBeanClass.getDeclaredMethods();
			methodCount = methods.length;
			
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
						
				columnIndexes[columnIndex] = dataset.getColumnIndex(columnNames[columnIndex]);
				
				propertyMethods[columnIndex] = null;
				
				// getPropertyType gives null when the bean has no property of that name, and such
				// columns are marked to be skipped.
				propertyType = PropertyUtils.getPropertyType(recordDataBean, columnNames[columnIndex]);
				
				if (propertyType != null) {
					// Beanクラスにそのプロパティがある場合だけメソッドの取得を実行する。
					dataType = propertyType.getName();
					for (methodIndex = 0; methodIndex < methodCount; methodIndex++) {
						findMethod = methods[methodIndex].getName();
						// The setter name comes from the capitalised column name: column "count"
						// looks for "setCount".
						if (findMethod.equals("set" + columnNames[columnIndex].substring(0, 1).toUpperCase() + columnNames[columnIndex].substring(1))) {
							// 引数が1つでプロパティの型と一致するセッターメソッドだけを取り出す。
							// setXXXメソッドは戻り地がないので戻り値の型は指定しない。
							parameterTypes = methods[methodIndex].getParameterTypes();
							if (parameterTypes.length == 1) {
								// The single parameter must have exactly the property's type name:
								// for an int property, setCount(int) is kept and an overload
								// setCount(String) is passed over.
								if (parameterTypes[0].getName().equals(dataType)) {
									propertyMethods[columnIndex] = methods[methodIndex];
									break;
								}
							}
						}
					}
					
					// 該当しない型は0のままとし、文字列として設定する。
					if ("java.lang.String".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_STRING;
					} else if ("int".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_INT;
					} else if ("long".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_LONG;
					} else if ("float".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_FLOAT;
					} else if ("double".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_DOUBLE;
					} else if ("boolean".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_BOOLEAN;
					} else if ("char".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_CHAR;
					} else if ("short".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_SHORT;
					} else if ("byte".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_BYTE;
					} else if ("java.lang.Integer".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_INT;
					} else if ("java.lang.Long".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_LONG;
					} else if ("java.lang.Float".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_FLOAT;
					} else if ("java.lang.Double".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_DOUBLE;
					} else if ("java.lang.Boolean".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_BOOLEAN;
					} else if ("java.lang.Character".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_CHAR;
					} else if ("java.lang.Short".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_SHORT;
					} else if ("java.lang.Byte".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_WRAP_BYTE;
					} else if ("java.math.BigInteger".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_BIG_INT;
					} else if ("java.math.BigDecimal".equals(dataType)) {
						propertyTypes[columnIndex] = DATA_TYPE_BIG_DECIMAL;
					}
				} else {
					// Marked so the fill loop skips this column, leaving the bean's default value
					// in place.
					propertyTypes[columnIndex] = DATA_TYPE_NULL;
				}
			}
			
			
			
			// The key is written only if the bean class has the key property; otherwise it is
			// silently dropped.
			if (isSetRecordKey == true) {
				
				propertyType = PropertyUtils.getPropertyType(recordDataBean, finalRecordKeyPropName);
				
				if (propertyType == null) {
					isSetRecordKey = false;
				}
			}
			
			// Same check for the record type property.
			if (isSetRecordType == true) {
				
				propertyType = PropertyUtils.getPropertyType(recordDataBean, finalRecordTypePropName);
				
				if (propertyType == null) {
					isSetRecordType = false;
				}
			}
			
			// RecordKey recordType管理のためのPropNameの指定が無効な場合は、組み込まない。
			if (isSetRecordKey == false && isSetRecordType == false) {
				// Beans are created in record order, so list index i always holds record i, which
				// the column fill below depends on.
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					recordDataBean = recordDataBeanClass.newInstance();
					recordDataBeanList.add(recordDataBean);
				}
			} else if (isSetRecordKey == true && isSetRecordType == true) {
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					recordDataBean = recordDataBeanClass.newInstance();
					recordDataBeanList.add(recordDataBean);
					// The key goes in as returned by the dataset, so the key property must accept
					// that value's type.
					PropertyUtils.setSimpleProperty(recordDataBean, finalRecordKeyPropName, dataset.getRecordKey(recordIndex));	
					recordType = dataset.getRecordType(recordIndex);
					// An empty record type is stored as "N", consistent with the Map conversions.
					if (recordType.length() == 0) {
						PropertyUtils.setSimpleProperty(recordDataBean, finalRecordTypePropName, "N");
					} else {
						PropertyUtils.setSimpleProperty(recordDataBean, finalRecordTypePropName, recordType);
					}
				}
			} else if (isSetRecordKey == true && isSetRecordType == false) {
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					recordDataBean = recordDataBeanClass.newInstance();
					recordDataBeanList.add(recordDataBean);
					PropertyUtils.setSimpleProperty(recordDataBean, finalRecordKeyPropName, dataset.getRecordKey(recordIndex));	
				}
						
			} else if (isSetRecordKey == false && isSetRecordType == true) {
				for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
					recordDataBean = recordDataBeanClass.newInstance();
					recordDataBeanList.add(recordDataBean);
					recordType = dataset.getRecordType(recordIndex);
					if (recordType.length() == 0) {
						PropertyUtils.setSimpleProperty(recordDataBean, finalRecordTypePropName, "N");
					} else {
						PropertyUtils.setSimpleProperty(recordDataBean, finalRecordTypePropName, recordType);
					}
				}
			}
			
			// Columns are filled one at a time across all beans; a parse failure in any cell ends
			// the whole call with null.
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				
				// Beanに存在しないプロパティは設定しない。
				if (propertyTypes[columnIndex] == DATA_TYPE_NULL) continue;
				
				if (propertyTypes[columnIndex] == DATA_TYPE_STRING) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							objData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							// A null cell becomes "" for String properties; otherwise the string
							// is stored unchanged.
							if (objData == null) objData = "";
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							objData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							if (objData == null) objData = "";
							// Each bean is fetched from the list by record index and its matched
							// setter is invoked with the value.
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
					
				} else if (propertyTypes[columnIndex] == DATA_TYPE_INT) {
					
					if (propertyMethods[columnIndex] == null) {
						
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// For int, "" becomes 0 and anything else goes through
							// Integer.parseInt, e.g. "12" gives 12, while "1.5" throws and ends
							// the call with null.
							if ("".equals(strData)) objData = 0;
							else objData = Integer.parseInt(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = 0;
							else objData = Integer.parseInt(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_LONG) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// For long, "" becomes 0L; values beyond the long range fail to parse.
							if ("".equals(strData)) objData = 0L;
							else objData = Long.parseLong(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = 0L;
							else objData = Long.parseLong(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_FLOAT) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// For float, "" becomes 0.0F; text such as "3.5" parses to 3.5F.
							if ("".equals(strData)) objData = 0.0F;
							else objData = Float.parseFloat(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = 0.0F;
							else objData = Float.parseFloat(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_DOUBLE) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// For double, "" becomes 0.0D.
							if ("".equals(strData)) objData = 0.0D;
							else objData = Double.parseDouble(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = 0.0D;
							else objData = Double.parseDouble(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_BOOLEAN) {
					
					if (propertyMethods[columnIndex] == null) {
					
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Boolean.parseBoolean gives true only for "true" in any letter case,
							// so "1" or "yes" become false.
							if ("".equals(strData)) objData = false;
							else objData = Boolean.parseBoolean(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = false;
							else objData = Boolean.parseBoolean(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_CHAR) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// For char, only the first character is kept: "abc" gives 'a', and ""
							// gives the zero character.
							if ("".equals(strData)) objData = (char)0;
							else objData = strData.charAt(0);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = (char)0;
							else objData = strData.charAt(0);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_SHORT) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// For short, "" becomes 0; values outside -32768..32767 fail to parse.
							if ("".equals(strData)) objData = Short.parseShort("0");
							else objData = Short.parseShort(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = Short.parseShort("0");
							else objData = Short.parseShort(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_BYTE) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// For byte, "" becomes 0; values outside -128..127, such as "200",
							// fail to parse.
							if ("".equals(strData)) objData = Byte.parseByte("0");
							else objData = Byte.parseByte(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = Byte.parseByte("0");
							else objData = Byte.parseByte(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_INT) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Wrapper types map "" to null, so an empty cell stays distinguishable
							// from zero.
							if ("".equals(strData)) objData = null;
							else objData = Integer.parseInt(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = Integer.parseInt(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_LONG) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Long wrapper: "" gives null, otherwise Long.parseLong.
							if ("".equals(strData)) objData = null;
							else objData = Long.parseLong(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = Long.parseLong(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_FLOAT) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Float wrapper: "" gives null.
							if ("".equals(strData)) objData = null;
							else objData = Float.parseFloat(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = Float.parseFloat(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_DOUBLE) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Double wrapper: "" gives null.
							if ("".equals(strData)) objData = null;
							else objData = Double.parseDouble(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = Double.parseDouble(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_BOOLEAN) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Boolean wrapper: "" gives null; any other text follows parseBoolean,
							// so only "true" in any case becomes TRUE.
							if ("".equals(strData)) objData = null;
							else objData = Boolean.parseBoolean(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = Boolean.parseBoolean(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_CHAR) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Character wrapper: "" gives null, otherwise the first character.
							if ("".equals(strData)) objData = null;
							else objData = strData.charAt(0);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = strData.charAt(0);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_SHORT) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Short wrapper: "" gives null.
							if ("".equals(strData)) objData = null;
							else objData = Short.parseShort(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = Short.parseShort(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_WRAP_BYTE) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// Byte wrapper: "" gives null.
							if ("".equals(strData)) objData = null;
							else objData = Byte.parseByte(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = null;
							else objData = Byte.parseByte(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_BIG_INT) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// BigInteger, unlike the wrappers, maps "" to BigInteger.ZERO instead
							// of null.
							if ("".equals(strData)) objData = BigInteger.ZERO;
							else objData = new BigInteger(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("".equals(strData)) objData = BigInteger.ZERO;
							else objData = new BigInteger(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else if (propertyTypes[columnIndex] == DATA_TYPE_BIG_DECIMAL) {
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							// BigDecimal also maps "" to ZERO; any other text must be a valid
							// decimal literal such as "12.50".
							if ("".equals(strData)) objData = BigDecimal.ZERO;
							else objData = new BigDecimal(strData);
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
						
							if ("".equals(strData)) objData = BigDecimal.ZERO;
							else objData = new BigDecimal(strData);
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				} else {
					// Types without a code of their own (still 0) get the raw string, with the
					// literal "null" turned into "". The property or setter must therefore accept
					// a String.
					if (propertyMethods[columnIndex] == null) {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("null".equals(strData)) objData = "";
							else objData = strData;
							
							PropertyUtils.setSimpleProperty(recordDataBeanList.get(recordIndex), columnNames[columnIndex], objData);	
						}
						
					} else {
						for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
							strData = dataset.getData(columnIndexes[columnIndex], recordIndex);
							
							if ("null".equals(strData)) objData = "";
							else objData = strData;
							
							propertyMethods[columnIndex].invoke(recordDataBeanList.get(recordIndex), objData);
						}
					}
				}
			}
			// The list holds one bean per record in dataset order.
			return recordDataBeanList;
		} catch (Exception ex) {
			// null tells an exception apart from the empty-list results returned for empty
			// datasets.
			LOG.error("convXDataSetToRecordDataBeanList = " + ex);
			return null;
		}
	}
	
	
	/**
	 * XDataSet -> RecordDataBean型に変換して返す。<br><br>
	 * 
	 *  <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_INPUTのDataSetを変換対象として、
	 *  指定したクラスのインスタンスを生成して返す。</font></li><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param recordDataBeanClassName RecordDataBeanクラス名
	 * @return 変換されたXDataSetデータ
	 */
	public static Object convXDataSetToRecordDataBean(FenvoRio fenvoRio, String recordDataBeanClassName) throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Fills a new instance from record 0 of DS_INPUT.
		return convXDataSetToRecordDataBean(fenvoRio, DEFAULT_INPUT_DATASET_NAME, recordDataBeanClassName);
	}
	
	
	
	/**
	 * XDataSet -> RecordDataBean型に変換して返す。<br><br>
	 * 
	 *  <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、
	 * recordIndex=0を指定して実行する。</font></li><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName	変換対象XDataSet名称
	 * @param recordDataBeanClassName RecordDataBeanクラス名
	 * @return 変換されたXDataSetデータ
	 */
	public static Object convXDataSetToRecordDataBean(FenvoRio fenvoRio, String xDataSetName, String recordDataBeanClassName) throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Always converts the first record; use the index overload for other records.
		return convXDataSetToRecordDataBean(fenvoRio, xDataSetName, recordDataBeanClassName, 0);
	}
	
	
	
	/**
	 * XDataSet -> RecordDataBean型に変換して返す。<br><br>
	 * 
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName	変換対象XDataSet名称
	 * @param recordDataBeanClassName RecordDataBeanクラス名
	 * @param recordIndex	変換するレコードのインデックス
	 * @return 変換されたXDataSetデータ
	 */
	public static Object convXDataSetToRecordDataBean(FenvoRio fenvoRio, String xDataSetName, String recordDataBeanClassName, int recordIndex) throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Creates the bean by name and fills it. The inner call's int result is not checked, so a
		// bean can be returned with only some or none of its properties set.
		try {
			Object recordDataBean = null;
			
			Class<?> simpleBeanClass = null;
			
			simpleBeanClass = Class.forName(recordDataBeanClassName);
			
			recordDataBean = simpleBeanClass.newInstance();
			
			// The object overload does the conversion and returns a column count that this method
			// ignores.
			convXDataSetToRecordDataBean(fenvoRio, xDataSetName, recordDataBean, recordIndex);
			
			return recordDataBean;
		} catch (Exception ex) {
			LOG.error("convXDataSetToRecordDataBean = " + ex);
			// null is returned only when loading or instantiating the class fails.
			return null;
		}
	}
	
	
	
	/**
	 * XDataSet -> RecordDataBean型に変換して返す。<br><br>
	 * 
	 *  <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、DS_INPUTのDataSetを変換対象として、
	 *  指定した実体に設定する。</font></li><br>
	 * 
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param recordDataBean recordDataBeanクラスのオブジェクト
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convXDataSetToRecordDataBean(FenvoRio fenvoRio, Object recordDataBean) throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Fills the given bean from record 0 of DS_INPUT.
		return convXDataSetToRecordDataBean(fenvoRio, DEFAULT_INPUT_DATASET_NAME, recordDataBean);
	}
	
	
	
	/**
	 * XDataSet -> RecordDataBean型に変換して返す。<br><br>
	 * 
	 *  <li><font color="red">一般的な用途での使用を考慮して、
	 * このメソッドでは、
	 * recordIndex=0を指定して実行する。</font></li><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName	変換対象XDataSet名称
	 * @param recordDataBean RecordDataBeanクラスの実体
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convXDataSetToRecordDataBean(FenvoRio fenvoRio, String xDataSetName, Object recordDataBean) throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// recordIndex=0 selects the first record.
		return convXDataSetToRecordDataBean(fenvoRio, xDataSetName, recordDataBean, 0);
	}
	
	
	
	/**
	 * XDataSet -> RecordDataBean型に変換して返す。<br><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName	変換対象XDataSet名称
	 * @param recordDataBean RecordDataBeanクラスの実体
	 * @param recordIndex	変換するレコードのインデックス
	 * @return 正常終了時：処理した列数、異常終了時：-1を返す。
	 */
	public static int convXDataSetToRecordDataBean(FenvoRio fenvoRio,
			                                       String xDataSetName,
			                                       Object recordDataBean,
			                                       int recordIndex)
			                                       throws XDataException,
			                                       ClassNotFoundException,
		                                           InstantiationException,
		                                           IllegalAccessException,
		                                           InvocationTargetException,
		                                           NoSuchMethodException {
		// Fills the given bean from one record, choosing a conversion from the Java type name of
		// each bean property. Columns the bean lacks are skipped. Returns the number of dataset
		// columns, or -1.
		try {
			int columnCount = 0;
			int columnIndex = 0;
			int recordCount = 0;
			
			DataSet dataset = null;
			
			Object objData = null;
			String strData = "";
			
			Class<?> propertyType = null;
			
			String[] columnNames = null;
			int[] columnIndexes = null;
			
			String[] propertyTypeNames = null;
			
			
			columnCount = fenvoRio.getColumnCount(xDataSetName);
			if (columnCount < 1) {
				// A dataset without columns gives -1 and leaves the bean unchanged.
				return -1;
			}
			
			columnNames = fenvoRio.getColumnNamesArray(xDataSetName);
			recordCount = fenvoRio.getRecordCount(xDataSetName);
			
			// 内部データが無い場合
			if (recordCount < 1) return -1;
			
			
			dataset = fenvoRio.getInputDataSet(xDataSetName);
			
			columnIndexes = new int[columnCount];
			propertyTypeNames = new String[columnCount];
			
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				columnIndexes[columnIndex] = dataset.getColumnIndex(columnNames[columnIndex]);
				// Property types are found on the given instance, so only properties PropertyUtils
				// can see on it are filled.
				propertyType = PropertyUtils.getPropertyType(recordDataBean, columnNames[columnIndex]);
				// A null entry marks a column with no matching bean property.
				if (propertyType != null) propertyTypeNames[columnIndex] = propertyType.getName();
			}
			
			for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				
				// The cell is read by column name and record index. A null cell is treated as ""
				// by the next line.
				strData = dataset.getData(columnNames[columnIndex], recordIndex);
				
				if (strData == null) strData = "";
				
				// Beanに存在しないプロパティは設定しない。
				if (propertyTypeNames[columnIndex] == null) continue;
				
				
				// The same parsing rules as the list conversion apply: primitives take 0, false or
				// '\0' for "", wrappers take null, and BigInteger and BigDecimal take ZERO.
				if ("java.lang.String".equals(propertyTypeNames[columnIndex])) {
					objData = strData;
				} else if ("int".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = 0;
					else objData = Integer.parseInt(strData);
				} else if ("long".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = 0L;
					else objData = Long.parseLong(strData);
				} else if ("float".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = 0F;
					else objData = Float.parseFloat(strData);
				} else if ("double".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = 0D;
					else objData = Double.parseDouble(strData);
				} else if ("boolean".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = false;
					else objData = Boolean.parseBoolean(strData);
				} else if ("char".equals(propertyTypeNames[columnIndex])) {
					// For char, "" becomes '\0' and any other text keeps only its first character.
					if ("".equals(strData)) objData = '\0';
					else objData = strData.charAt(0);
				} else if ("short".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = Short.parseShort("0");
					else objData = Short.parseShort(strData);
				} else if ("byte".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = Byte.parseByte("0");
					else objData = Byte.parseByte(strData);
				} else if ("java.lang.Integer".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = Integer.parseInt(strData);
				} else if ("java.lang.Long".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = Long.parseLong(strData);
				} else if ("java.lang.Float".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = Float.parseFloat(strData);
				} else if ("java.lang.Double".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = Double.parseDouble(strData);
				} else if ("java.lang.Boolean".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = Boolean.parseBoolean(strData);
				} else if ("java.lang.Character".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = strData.charAt(0);
				} else if ("java.lang.Short".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = Short.parseShort(strData);
				} else if ("java.lang.Byte".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = null;
					else objData = Byte.parseByte(strData);
				} else if ("java.math.BigInteger".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = BigInteger.ZERO;
					else objData = new BigInteger(strData);
				} else if ("java.math.BigDecimal".equals(propertyTypeNames[columnIndex])) {
					if ("".equals(strData)) objData = BigDecimal.ZERO;
					else objData = new BigDecimal(strData);
				} else {
					// Other property types receive the raw string, with the literal "null" turned
					// into "".
					if ("null".equals(strData)) objData = "";
					else objData = strData;
				}
				
				// Properties are set in column order, so a parse failure partway leaves earlier
				// properties already set and returns -1.
				PropertyUtils.setSimpleProperty(recordDataBean, columnNames[columnIndex], objData);
			}
			// Counts every dataset column, including ones skipped because the bean had no such
			// property.
			return columnCount;
		} catch (Exception ex) {
			LOG.error("convXDataSetToRecordDataBean = " + ex);
			return -1;
		}
	}
	
	
	///////////////////////// setIndexedProperty /////////////////////
	
	
	/**
	 * XDataSet -> Indexed型に変換して返す。<br><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName	変換対象XDataSet名称
	 * @param indexedBeanClassName IndexedBeanクラス名
	 * @return indexedBeanObject
	 */
	public static Object convXDataSetToIndexedBean(FenvoRio fenvoRio,
			                                       String xDataSetName,
			                                       String indexedBeanClassName)
			                                       throws XDataException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		
		// Creates an instance of the named class and fills its indexed properties from the
		// dataset.
		try {
			Object indexedBeanObject = null;
			Class<?> indexedBeanClass = null;
			
			indexedBeanClass = Class.forName(indexedBeanClassName);
			
			indexedBeanObject = indexedBeanClass.newInstance();
			
			// The record count returned by the inner call is not checked; a partly filled or
			// untouched object can still be returned.
			convXDataSetToIndexedBean(fenvoRio, xDataSetName, indexedBeanObject);
			
			return indexedBeanObject;
		} catch (Exception ex) {
			LOG.error("convXDataSetToIndexedBean = " + ex);
			// null means the class could not be loaded or instantiated.
			return null;
		}
	}
	
	
	
	/**
	 * XDataSet -> Indexed型に変換して返す。<br><br>
	 * 
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName	変換対象XDataSet名称
	 * @param indexedBeanObject IndexedBeanクラスの実体
	 * @return XDataSetのデータ件数を返す。エラー時は-1
	 */
	public static int convXDataSetToIndexedBean(FenvoRio fenvoRio,
			                                    String xDataSetName,
			                                    Object indexedBeanObject)
			                                    throws XDataException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Copies every cell into an indexed bean property named after its column, with the record
		// number as the index. Returns the record count, or -1 when the dataset is empty or any
		// write fails.
		try {
			
			int columnCount = 0;
			int columnIndex = 0;
			int recordIndex = 0;
			int recordCount = 0;
			
			String[] columnNames = null;
			
			
			// XDataSetのデータ件数
			recordCount = fenvoRio.getRecordCount(xDataSetName);
			
			// 内部データが無い場合
			if (recordCount < 1) return -1;
			
			// XDataSetの列数を取得する。
			columnCount = fenvoRio.getColumnCount(xDataSetName);
			// A dataset with records but no columns also gives -1.
			if (columnCount < 1) {
				return -1;
			}
			
			columnNames = fenvoRio.getColumnNamesArray(xDataSetName);
			
			for (recordIndex = 0; recordIndex < recordCount; recordIndex++) {
				for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					// Each column must name an indexed property (an array or List) that already
					// accepts index recordIndex; a shorter backing array makes setIndexedProperty
					// throw and the call returns -1. Values are passed as the strings fenvoRio
					// returns.
					PropertyUtils.setIndexedProperty(indexedBeanObject, columnNames[columnIndex], recordIndex, fenvoRio.getData(xDataSetName, columnNames[columnIndex], recordIndex));
				}
			}
			// Equals the number of records copied, e.g. 3 records give 3.
			return recordCount;
		} catch (Exception ex) {
			LOG.error("convXDataSetToIndexedBean = " + ex);
			return -1;
		}
	}
	
	
	
	
	/**
	 * Indexed型 -> XDataSetに変換して返す。<br><br>
	 * <br><br>
	 * @param indexedDataBean IndexedBeanクラスの実体
	 * @param fenvoRio XDataSetクラスのオブジェクト
	 * @param xDataSetName	変換対象XDataSet名称
	 * @param setInfo true:setInfo処理を実行する。既に存在する場合も上書き実行される。<br>
                               false:setInfo処理を実行しない。
	 * @return XDataSetのデータ件数を返す。エラー時は-1
	 */
	public static int convIndexedBeanToXDataSet(Object indexedDataBean,
			                                    FenvoRio fenvoRio,
			                                    String xDataSetName,
			                                    boolean setInfo)
			                                    throws XDataException,
			                                    IllegalAccessException,
			                                    InvocationTargetException,
			                                    NoSuchMethodException{
		// Reads indexed properties element by element into records until an index runs past the
		// end. The stopping index is the number of records written.
		try {
			int columnIndex = 0;
			int recordIndex = 0;
			int columnCount = 0;
			String[] columnNames = null;
			
			//　Set型取得用
			Map<String,Object> propertyMap = PropertyUtils.describe(indexedDataBean);
			// "class" is removed so getClass() does not become a column.
			propertyMap.remove("class");
			Set<String>  keySet = propertyMap.keySet();
			
			columnCount = keySet.size();
			
			if (columnCount < 1) {
				// A bean with no readable properties besides "class" gives -1.
				return -1;
			}
			
			// Column order follows describe's key order, which is also the order in which
			// properties are read for each record.
			columnNames = keySet.toArray(new String[0]);
			
			if (setInfo == true) {
				// Without setInfo, the dataset must already have columns named after the bean's
				// properties.
				fenvoRio.setDataSetName(xDataSetName);
				fenvoRio.setColumnNames(xDataSetName, columnNames);
			}
			
			// インデックスの範囲を超えるまでレコードを読み込む。
			for(recordIndex = 0;; recordIndex++){

				// The loop has no upper bound: it ends only when some column's index runs past its
				// end. With column A of length 3 and column B of length 2, record 2 gets A's third
				// value, then B throws and 2 is returned.
				for(columnIndex = 0; columnIndex < columnCount; columnIndex++){
					
					String dataValue = null;
					
					try {
						// An array index past the end raises ArrayIndexOutOfBoundsException, a
						// subclass of IndexOutOfBoundsException, so arrays and Lists both end the
						// loop here. Non-String elements fail the cast and give -1.
						dataValue = (String) PropertyUtils.getIndexedProperty(indexedDataBean, columnNames[columnIndex], recordIndex);
					} catch (IndexOutOfBoundsException ex) {
						// The index reached is the number of complete records.
						return recordIndex;
					} catch (Exception ex) {
						// Any other failure gives -1 without the logging done in the outer catch.
						return -1;
					}
						
					// Null elements are stored as "".
					fenvoRio.setData(xDataSetName, columnNames[columnIndex], recordIndex, dataValue == null ? "" : dataValue);
				}
			}
		} catch (Exception ex) {
			LOG.error("convIndexedBeanToXDataSet = " + ex);
			// Exceptions outside the inner read, such as from describe or setData, are logged here
			// and reported as -1.
			return -1;
		}
	}
	
	
	
	/**
	 * 変換クラスのバージョンを返す。<br>
	 * @return バージョン情報
	 */
	public static String getFullVersion() {
		// Joins the major and minor version fields with a single space.
		return major_version + " " + minor_version;
	}
	
	/**
	 * 変換クラスのバージョンを返す。<br>
	 * @return バージョン情報
	 */
	public static String getVersion() {
		// Returns the major part only, without the minor part that getFullVersion appends.
		return major_version;
	}
	
}
