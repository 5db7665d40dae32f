/*
 * Exercises XDataSet5Conv in both directions: lists of maps, single maps, maps of datasets, beans,
 * indexed beans and JDBC result sets are written into output datasets of a FenvoRio, and the input
 * datasets parsed from REQUEST are read back as maps and typed beans. Each test builds its own
 * FenvoRio, either empty or from REQUEST, so tests share no state. Output cells are read back as
 * text through cell, and record keys and types are read from each dataset's row info. The tests
 * expect -1 when the source is empty or when the target dataset was not declared and no true flag
 * is passed.
 */
package drasalia;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import fenvorio.DataSet;
import fenvorio.FenvoRio;

public class XDataSet5ConvTest {

	static final String REQUEST = ("{'header':{'compress':'false','screenid':'','trancode':'','tranheader':'',"
			+ "'tranmapid':'','xssencoding':''},'datasets':["
			+ "{'id':'DS_INPUT','io':'I','desc':'','row_count':2,"
			+ "'row_info_arr':[{'row_op':'I','row_key':'k1'},{'row_op':'','row_key':'k2'}],"
			+ "'column_count':6,'column_name_arr':['name','age','level','amount','count','memo'],'column_info_arr':[],"
			+ "'column_data_arr':[['Kim','Lee'],['30',''],['3',''],['12.50',''],['7',''],['null','']]},"
			+ "{'id':'DS_IDX','io':'I','desc':'','row_count':2,'row_info_arr':[{},{}],'column_count':1,"
			+ "'column_name_arr':['name'],'column_info_arr':[],'column_data_arr':[['Kim','Lee']]},"
			+ "{'id':'DS_OUTPUT','io':'O','desc':'','row_count':0,'row_info_arr':[],'column_count':1,"
			+ "'column_name_arr':['ID'],'column_info_arr':[],'column_data_arr':[[]]}]}").replace('\'', '"');

	/**
	 * Target bean for typed reads. age is a primitive int and level a boxed Integer, so an empty
	 * cell leaves age at 0 and level at null. rowKey and rowType receive the record key and record
	 * type only when those property names are passed.
	 */
	public static class Person {
		private String name;
		private int age;
		private Integer level;
		private BigDecimal amount;
		private BigInteger count;
		private String rowKey;
		private String rowType;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public Integer getLevel() { return level; }
		public void setLevel(Integer level) { this.level = level; }
		public BigDecimal getAmount() { return amount; }
		public void setAmount(BigDecimal amount) { this.amount = amount; }
		public BigInteger getCount() { return count; }
		public void setCount(BigInteger count) { this.count = count; }
		public String getRowKey() { return rowKey; }
		public void setRowKey(String rowKey) { this.rowKey = rowKey; }
		public String getRowType() { return rowType; }
		public void setRowType(String rowType) { this.rowType = rowType; }
	}

	/**
	 * Array properties are written as bracketed lists, so tags {a, null} becomes "[a, ]". A null
	 * id or a null array becomes empty text.
	 */
	public static class Item {
		private String id;
		private String[] tags;
		private int[] nums;
		private String key;
		public Item() {}
		Item(String id, String[] tags, int[] nums, String key) { this.id = id; this.tags = tags; this.nums = nums; this.key = key; }
		public String getId() { return id; }
		public String[] getTags() { return tags; }
		public int[] getNums() { return nums; }
		public String getKey() { return key; }
	}

	/**
	 * Has getters only. Its text property does not exist on Item, so a list mixing both bean types
	 * needs per-bean columns to keep text.
	 */
	public static class Note {
		public String getId() { return "n"; }
		public String getText() { return "extra"; }
	}

	/**
	 * Each array property is a column and element i is row i. name starts as two nulls and other
	 * has three elements, so the row count depends on the shorter array.
	 */
	public static class Indexed {
		private String[] name = new String[2];
		private String[] other = new String[] { "x", "y", "z" };
		public String[] getName() { return name; }
		public void setName(String[] name) { this.name = name; }
		public String[] getOther() { return other; }
	}

	/**
	 * Takes alternating keys and values. LinkedHashMap keeps the argument order, and that order
	 * becomes the column order of the written dataset.
	 */
	static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return row;
	}

	/**
	 * Reads an output cell as text, so numbers and nulls are compared as the strings the converter
	 * stored.
	 */
	static String cell(FenvoRio rio, String dataset, String column, int record) {
		return rio.getOutputData(dataset, column, record);
	}

	/**
	 * Without a dataset name the rows land in DS_OUTPUT. The int 5 is stored as "5" and the null
	 * NAME as empty text. The XDATASET_RECORD_KEY entry becomes each row's record key.
	 */
	@Test
	public void convertsAListOfMapsIntoAnOutputDataset() throws Exception {
		FenvoRio rio = new FenvoRio();
		List<Map<String, Object>> rows = Arrays.asList(
				row("ID", 5, "NAME", "Kim", XDataSet5Conv.XDATASET_RECORD_KEY, "k1"),
				row("ID", 6, "NAME", null, XDataSet5Conv.XDATASET_RECORD_KEY, "k2"));

		assertEquals(2, XDataSet5Conv.convRecordDataMapListToXDataSet(rows, rio, true));
		assertEquals("5", cell(rio, "DS_OUTPUT", "ID", 0));
		assertEquals("", cell(rio, "DS_OUTPUT", "NAME", 1));
		assertEquals("k2", rio.getOutputDataSet("DS_OUTPUT").getRecordKey(1));
	}

	@Test
	public void withoutSetInfoTheDeclaredDatasetDecidesTheColumns() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);
		List<Map<String, Object>> rows = Arrays.asList(row("ID", "1", "OTHER", "x"));

		// The named call fails on a dataset REQUEST never declared, and the empty list fails even
		// with true. The unnamed call writes to the declared DS_OUTPUT, which keeps only its ID
		// column, so OTHER is dropped.
		assertEquals(-1, XDataSet5Conv.convRecordDataMapListToXDataSet(rows, rio, "DS_UNDECLARED"));
		assertEquals(-1, XDataSet5Conv.convRecordDataMapListToXDataSet(new ArrayList<Map<String, Object>>(), rio, true));
		assertEquals(1, XDataSet5Conv.convRecordDataMapListToXDataSet(rows, rio));
		assertArrayEquals(new String[] { "ID" }, rio.getOutputColumnNamesArray("DS_OUTPUT"));
		assertEquals("1", cell(rio, "DS_OUTPUT", "ID", 0));
	}

	@Test
	public void theRecordKeyPropertyIsNamedOrTurnedOff() throws Exception {
		FenvoRio rio = new FenvoRio();
		List<Map<String, Object>> rows = Arrays.asList(row("ID", "1", "K", "key1"));

		// "K" names the map entry taken as the record key. With an empty name no row info is
		// written at all, and K remains an ordinary column.
		XDataSet5Conv.convRecordDataMapListToXDataSet(rows, rio, "DS_NAMED", true, "K");
		assertEquals("key1", rio.getOutputDataSet("DS_NAMED").getRecordKey(0));
		XDataSet5Conv.convRecordDataMapListToXDataSet(rows, rio, "DS_OFF", true, "");
		assertTrue(rio.getOutputDataSet("DS_OFF").row_info_arr.isEmpty());
		assertEquals("key1", cell(rio, "DS_OFF", "K", 0));
	}

	@Test
	public void perMapColumnsAddWhatLaterMapsHold() throws Exception {
		FenvoRio rio = new FenvoRio();
		List<Map<String, Object>> rows = Arrays.asList(row("ID", "1"), row("ID", "2", "EXTRA", "e", "K", "k2"));

		// The trailing true builds columns from every map, not only the first, so EXTRA still gets
		// a column although row 0 lacks it. The second call uses ID as the key name, giving row 1
		// the key "2".
		assertEquals(2, XDataSet5Conv.convRecordDataMapListToXDataSet(rows, rio, "DS_A", true, null, true));
		assertEquals("e", cell(rio, "DS_A", "EXTRA", 1));
		assertEquals(2, XDataSet5Conv.convRecordDataMapListToXDataSet(rows, rio, "DS_B", true, "ID", true));
		assertEquals("2", rio.getOutputDataSet("DS_B").getRecordKey(1));
	}

	@Test
	public void convertsAMapOfDatasetsAndASingleMap() throws Exception {
		FenvoRio rio = new FenvoRio();
		Map<String, Object> datasets = new HashMap<String, Object>();
		datasets.put("DS_A", Arrays.asList(row("ID", "a")));
		datasets.put("DS_B", Arrays.asList(row("ID", "b"), row("ID", "c")));

		// Each map entry becomes a dataset named by its key.
		assertEquals(2, XDataSet5Conv.convXDataSetMapToXDataSet(datasets, rio, true));
		assertEquals("c", cell(rio, "DS_B", "ID", 1));
		assertEquals(-1, XDataSet5Conv.convXDataSetMapToXDataSet(new HashMap<String, Object>(), rio));

		// For one map the expected result is 2, matching its two entries. The later call without
		// true gets -1 even though DS_ONE was already created in this FenvoRio.
		assertEquals(2, XDataSet5Conv.convRecordDataMapToXDataSet(row("ID", "1", "NAME", "Kim"), rio, "DS_ONE", true));
		assertEquals("Kim", cell(rio, "DS_ONE", "NAME", 0));
		assertEquals(-1, XDataSet5Conv.convRecordDataMapToXDataSet(row("ID", 1), rio, "DS_ONE"));
	}

	@Test
	public void convertsAListOfBeansWithArrayProperties() throws Exception {
		FenvoRio rio = new FenvoRio();
		List<Item> items = Arrays.asList(new Item("1", new String[] { "a", null }, new int[] { 1, 2 }, "k1"),
				new Item(null, null, null, "k2"));

		// "key" names the bean property read as the record key. Null array elements, a null id and
		// a null nums array all come out as empty text.
		assertEquals(2, XDataSet5Conv.convRecordDataBeanListToXDataSet(items, rio, "DS_ITEM", true, "key"));
		assertEquals("[a, ]", cell(rio, "DS_ITEM", "tags", 0));
		assertEquals("[1, 2]", cell(rio, "DS_ITEM", "nums", 0));
		assertEquals("", cell(rio, "DS_ITEM", "id", 1));
		assertEquals("", cell(rio, "DS_ITEM", "nums", 1));
		assertEquals("k2", rio.getOutputDataSet("DS_ITEM").getRecordKey(1));
		assertEquals(-1, XDataSet5Conv.convRecordDataBeanListToXDataSet(items, rio, "DS_UNDECLARED"));
		assertEquals(-1, XDataSet5Conv.convRecordDataBeanListToXDataSet(Collections.emptyList(), rio, true));
	}

	@Test
	public void perBeanColumnsAddWhatLaterBeansHold() throws Exception {
		FenvoRio rio = new FenvoRio();
		List<Object> beans = Arrays.<Object>asList(new Item("1", null, null, "k1"), new Note());

		// An empty key name turns record keys off. Note's text column is added for row 1, and
		// Note's id fills the id column that Item created.
		assertEquals(2, XDataSet5Conv.convRecordDataBeanListToXDataSet(beans, rio, "DS_MIX", true, "", true));
		assertEquals("extra", cell(rio, "DS_MIX", "text", 1));
		assertEquals("n", cell(rio, "DS_MIX", "id", 1));
		assertEquals(2, XDataSet5Conv.convRecordDataBeanListToXDataSet(beans, rio, "DS_MIXKEY", true, "id", true));
		assertEquals("n", rio.getOutputDataSet("DS_MIXKEY").getRecordKey(1));
	}

	@Test
	public void convertsOneBean() throws Exception {
		FenvoRio rio = new FenvoRio();
		// The expected 2 equals Note's two readable properties, id and text.
		assertEquals(2, XDataSet5Conv.convRecordDataBeanToXDataSet(new Note(), rio, "DS_NOTE", true));
		assertEquals("extra", cell(rio, "DS_NOTE", "text", 0));
	}

	@Test
	public void convertsAResultSetWithSqlNullAsEmptyText() throws Exception {
		// H2 in-memory database. Row 2 stores SQL NULL in NAME, which is expected back as empty
		// text. ORDER BY fixes the row order that the cell checks rely on.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:conv");
		try {
			connection.createStatement().execute("CREATE TABLE PERSON (ID INT, NAME VARCHAR(20))");
			PreparedStatement insert = connection.prepareStatement("INSERT INTO PERSON VALUES (?, ?)");
			insert.setInt(1, 1);
			insert.setString(2, "Kim");
			insert.executeUpdate();
			insert.setInt(1, 2);
			insert.setNull(2, java.sql.Types.VARCHAR);
			insert.executeUpdate();
			PreparedStatement select = connection.prepareStatement("SELECT ID, NAME FROM PERSON WHERE ID >= ? ORDER BY ID");
			select.setInt(1, 1);

			FenvoRio rio = new FenvoRio();
			assertEquals(2, XDataSet5Conv.convResultSetToXDataSet(select.executeQuery(), rio, "DS_DB", true));
			assertEquals("Kim", cell(rio, "DS_DB", "NAME", 0));
			assertEquals("", cell(rio, "DS_DB", "NAME", 1));
			// A second executeQuery supplies a fresh result set. Without a dataset name or true,
			// the empty FenvoRio declares no output, so the call returns -1.
			assertEquals(-1, XDataSet5Conv.convResultSetToXDataSet(select.executeQuery(), rio));
		} finally {
			// Closing the only connection lets H2 discard the in-memory database.
			connection.close();
		}
	}

	@Test
	public void anIndexedBeanStopsAtItsShortestProperty() throws Exception {
		FenvoRio rio = new FenvoRio();
		Indexed bean = new Indexed();
		bean.setName(new String[] { "Kim", "Lee" });

		// name has two elements and other has three. The expected count of 2 and the readable row
		// 1 of other show that the shortest array bounds the rows.
		assertEquals(2, XDataSet5Conv.convIndexedBeanToXDataSet(bean, rio, "DS_IDX", true));
		assertEquals("Lee", cell(rio, "DS_IDX", "name", 1));
		assertEquals("y", cell(rio, "DS_IDX", "other", 1));
	}

	@Test
	public void convertsInputDatasetsIntoMaps() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);

		// With no dataset named, DS_INPUT is read. Row 1's empty op is reported as type N. In this
		// list, row 0's memo text null comes back as empty text, while the single-record map below
		// keeps it as "null".
		List<Map<String, Object>> rows = XDataSet5Conv.convXDataSetToRecordDataMapList(rio);
		assertEquals(2, rows.size());
		assertEquals("Kim", rows.get(0).get("name"));
		assertEquals("", rows.get(0).get("memo"));
		assertEquals("I", rows.get(0).get(XDataSet5Conv.XDATASET_RECORD_TYPE));
		assertEquals("N", rows.get(1).get(XDataSet5Conv.XDATASET_RECORD_TYPE));
		assertEquals("k2", rows.get(1).get(XDataSet5Conv.XDATASET_RECORD_KEY));

		Map<String, Object> first = XDataSet5Conv.convXDataSetToRecordDataMap(rio);
		assertEquals("30", first.get("age"));
		assertEquals("null", first.get("memo"));
		assertEquals("k1", first.get(XDataSet5Conv.XDATASET_RECORD_KEY));

		// Keys every input dataset by id. DS_OUTPUT is output-only, so two entries remain, and
		// DS_INPUT's list equals the one read above.
		Map<String, Object> all = XDataSet5Conv.convXDataSetToXDataSetMap(rio);
		assertEquals(2, all.size());
		assertEquals(rows, all.get("DS_INPUT"));
	}

	@Test
	public void keyAndTypePropertiesAreNamedOrLeftOut() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);

		// K and T replace the default key and type entry names. An empty name leaves that entry
		// out, and null keeps it under its default name. Six columns therefore give six, seven or
		// seven entries.
		Map<String, Object> named = XDataSet5Conv.convXDataSetToRecordDataMapList(rio, "DS_INPUT", "K", "T").get(1);
		assertEquals("k2", named.get("K"));
		assertEquals("N", named.get("T"));
		assertFalse(named.containsKey(XDataSet5Conv.XDATASET_RECORD_KEY));
		assertEquals(6, XDataSet5Conv.convXDataSetToRecordDataMapList(rio, "DS_INPUT", "", "").get(0).size());
		assertEquals(7, XDataSet5Conv.convXDataSetToRecordDataMapList(rio, "DS_INPUT", "", null).get(0).size());
		assertEquals(7, XDataSet5Conv.convXDataSetToRecordDataMapList(rio, "DS_INPUT", null, "").get(0).size());
	}

	@Test
	public void convertsInputDatasetsIntoTypedBeans() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);
		String personClass = Person.class.getName();

		// Cells are converted to each property's type: "30" to int, "3" to Integer, "12.50" to
		// BigDecimal with its scale kept, and "7" to BigInteger. Lee's empty cells give 0 for the
		// int, null for the Integer and ZERO for both big number types.
		List<?> people = XDataSet5Conv.convXDataSetToRecordDataBeanList(rio, "DS_INPUT", personClass, "rowKey", "rowType");
		Person kim = (Person) people.get(0);
		Person lee = (Person) people.get(1);
		assertEquals("Kim", kim.getName());
		assertEquals(30, kim.getAge());
		assertEquals(Integer.valueOf(3), kim.getLevel());
		assertEquals(new BigDecimal("12.50"), kim.getAmount());
		assertEquals(BigInteger.valueOf(7), kim.getCount());
		assertEquals("k1", kim.getRowKey());
		assertEquals("I", kim.getRowType());
		assertEquals(0, lee.getAge());
		assertNull(lee.getLevel());
		assertEquals(BigDecimal.ZERO, lee.getAmount());
		assertEquals(BigInteger.ZERO, lee.getCount());
		assertEquals("N", lee.getRowType());
		// Without key or type property names, rowKey stays null.
		assertNull(((Person) XDataSet5Conv.convXDataSetToRecordDataBeanList(rio, personClass).get(0)).getRowKey());

		assertEquals("Lee", ((Person) XDataSet5Conv.convXDataSetToRecordDataBean(rio, "DS_INPUT", personClass, 1)).getName());
		assertEquals("Kim", ((Person) XDataSet5Conv.convXDataSetToRecordDataBean(rio, personClass)).getName());
		Person given = new Person();
		// Filling an existing bean returns 6, the DS_INPUT column count.
		assertEquals(6, XDataSet5Conv.convXDataSetToRecordDataBean(rio, given));
		assertEquals(new BigDecimal("12.50"), given.getAmount());
		// Every input dataset is read into a list of the same class, so DS_IDX's name column also
		// fills Person.
		Map<String, Object> all = XDataSet5Conv.convXDataSetToXDataSetBean(rio, personClass);
		assertEquals("Lee", ((Person) ((List<?>) all.get("DS_IDX")).get(1)).getName());
	}

	@Test
	public void anUnknownBeanClassGivesNull() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);
		// The class name cannot be loaded, and each call is expected to return null rather than
		// throw.
		assertNull(XDataSet5Conv.convXDataSetToRecordDataBeanList(rio, "DS_INPUT", "no.Such"));
		assertNull(XDataSet5Conv.convXDataSetToRecordDataBean(rio, "no.Such"));
		assertNull(XDataSet5Conv.convXDataSetToIndexedBean(rio, "DS_IDX", "no.Such"));
	}

	@Test
	public void fillsAnIndexedBean() throws Exception {
		FenvoRio rio = new FenvoRio(REQUEST);
		// Each column becomes an array property, so DS_IDX's two names fill name in row order.
		// DS_NONE is not in REQUEST, which gives -1.
		Indexed bean = (Indexed) XDataSet5Conv.convXDataSetToIndexedBean(rio, "DS_IDX", Indexed.class.getName());
		assertArrayEquals(new String[] { "Kim", "Lee" }, bean.getName());
		assertEquals(-1, XDataSet5Conv.convXDataSetToIndexedBean(rio, "DS_NONE", new Indexed()));
	}

	@Test
	public void versions() {
		// Checks the bare name and the full version string.
		assertEquals("XDataSet5Conv", XDataSet5Conv.getVersion());
		assertEquals("XDataSet5Conv 20230126", XDataSet5Conv.getFullVersion());
	}
}
