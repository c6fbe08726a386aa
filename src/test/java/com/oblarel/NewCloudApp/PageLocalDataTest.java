/*
 * Exercises the page bridge's local data calls: SQL on the page's database, file and zip work
 * under the app folder, refusal of paths that leave that folder, and the JSON and size text these
 * calls produce. A fresh PageHarness before each test supplies the bridge, whose relative paths
 * resolve under the folder that RelPath2AbsPath reports. The file test is one sequence in which
 * each step works on files made by the steps before it.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.dbhelper.HashmapToJson;
import com.oblarel.NewCloudApp.filedir.CopyFileOperate;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's database and file calls, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class PageLocalDataTest {
	private AboutActivity.Javascript js;

	/**
	 * Each test gets a new harness and its bridge.
	 */
	@Before
	public void start() {
		js = new PageHarness().bridge();
	}

	@Test
	public void pageSqlRunsOnItsDatabase() throws Exception {
		assertFalse(js.IsTableExist("notes"));
		// Execute reports success as a boolean, so a failing statement such as an insert into a
		// missing table gives false rather than an exception.
		assertTrue(js.Execute("create table notes(id integer primary key, body text, score real)"));
		assertTrue(js.Execute("insert into notes(body, score) values('say \"hi\"', 1.5), (null, null)"));
		assertFalse(js.Execute("insert into nowhere values(1)"));
		assertTrue(js.IsTableExist("notes"));
		// A name containing quotes matches no table; it is taken as a plain name, not as SQL.
		assertFalse(js.IsTableExist("x' or '1'='1"));
		// Query returns the rows as JSON array text, keeping embedded quotes, reals and SQL nulls.
		// The second row gets id 2 from the integer primary key, and a failing query gives null.
		JSONArray rows = new JSONArray(js.Query("select * from notes order by id"));
		assertEquals(2, rows.length());
		assertEquals("say \"hi\"", rows.getJSONObject(0).getString("body"));
		assertEquals(1.5, rows.getJSONObject(0).getDouble("score"), 0);
		assertTrue(rows.getJSONObject(1).isNull("body"));
		assertEquals(2, rows.getJSONObject(1).getInt("id"));
		assertNull(js.Query("select * from nowhere"));
	}

	@Test
	public void fileCallsWorkInTheAppFolder() throws Exception {
		assertTrue(js.CreateDir("docs"));
		assertTrue(js.CreateFile("{\"path\":\"docs/a.txt\",\"default\":\"one\"}"));
		// A path padded with spaces and wrapped in quotes is trimmed to docs/q.txt, where
		// ReadAllText then finds it.
		assertTrue(js.CreateFile("{\"path\":\" \\\"docs/q.txt\\\" \",\"default\":\"q\"}"));
		assertEquals("q", js.ReadAllText("{\"filepath\":\"docs/q.txt\"}"));
		assertEquals("one", js.ReadAllText("{\"filepath\":\"docs/a.txt\"}"));
		assertTrue(js.WriteAllText("{\"filepath\":\"docs/a.txt\",\"filecontent\":\"two\"}"));
		assertTrue(js.AppendText("{\"filepath\":\"docs/a.txt\",\"appendtext\":\"+three\"}"));
		assertEquals("two+three", js.ReadAllText("{\"filepath\":\"docs/a.txt\"}"));
		assertTrue(js.CopyTo("docs/a.txt", "docs/b.txt"));
		assertTrue(js.MoveTo("docs/b.txt", "moved/b.txt"));
		assertTrue(js.RenameFile("moved/b.txt", "moved/c.txt"));
		// Renaming onto a file that already exists fails.
		assertFalse(js.RenameFile("docs/a.txt", "moved/c.txt"));
		assertTrue(js.RenameDir("moved", "kept"));
		assertTrue(js.FileExists("kept/c.txt"));
		// The zip holds a.txt without its docs folder, so it unpacks to out/a.txt. The file's nine
		// characters, two+three, are reported as 9B.
		assertTrue(js.ArchiveZip("{\"dirname\":\"docs\",\"files\":[\"a.txt\"],\"targetname\":\"a.zip\"}"));
		assertTrue(js.UnArchiveZip("{\"filename\":\"docs/a.zip\",\"trgdir\":\"out\"}"));
		assertEquals("two+three", js.ReadAllText("{\"filepath\":\"out/a.txt\"}"));
		assertEquals("9B", new JSONArray(js.ReadDir("{\"path\":\"out\"}")).getJSONObject(0).getString("FileSize"));
		assertNull(js.ReadDir("{\"path\":\"nowhere\"}"));
		// Zipping a folder that does not exist gives false.
		assertFalse(js.ArchiveZip("{\"dirname\":\"nowhere\",\"filetype\":\".txt\",\"targetname\":\"n.zip\"}"));
		// With a password the zip is encrypted as zip4j reads it, and the same password unpacks
		// it.
		assertTrue(js.ArchiveZip("{\"dirname\":\"docs\",\"files\":[\"a.txt\"],\"targetname\":\"p.zip\",\"password\":\"pw\"}"));
		assertTrue(new ZipFile(js.RelPath2AbsPath("docs/p.zip")).isEncrypted());
		assertTrue(js.UnArchiveZip("{\"filename\":\"docs/p.zip\",\"trgdir\":\"pout\",\"password\":\"pw\"}"));
		assertEquals("two+three", js.ReadAllText("{\"filepath\":\"pout/a.txt\"}"));
		assertTrue(js.DeleteFile("kept/c.txt"));
		assertTrue(js.DeleteDir("docs"));
		assertFalse(js.DirectoryExists("docs"));
		assertTrue(js.DirectoryExists("kept"));
	}

	@Test
	public void pathsOutsideTheAppFolderAreRefused() throws Exception {
		// outside lies in the parent of the app folder, the place a climbing path would reach.
		File outside = new File(new File(js.RelPath2AbsPath("")).getParentFile(), "secret.txt");
		assertFalse(js.CreateFile("{\"path\":\"../secret.txt\",\"default\":\"x\"}"));
		assertFalse(js.WriteAllText("{\"filepath\":\"../secret.txt\",\"filecontent\":\"x\"}"));
		assertFalse(outside.exists());
		assertNull(js.ReadAllText("{\"filepath\":\"../../../../../../etc/hostname\"}"));
		assertFalse(js.DeleteDir(".."));
		// A path that climbs but ends inside the folder is allowed.
		assertTrue(js.CreateDir("a/../b"));
		// a zip entry may not climb out of the folder it is unpacked into either
		File zip = new File(js.RelPath2AbsPath("evil.zip"));
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("../../evil.txt"));
		out.write('x');
		out.close();
		try {
			// Under in, the entry ../../evil.txt would resolve to the app folder's parent. The
			// unpack must throw, and any exception counts.
			js.UnArchiveZip("{\"filename\":\"evil.zip\",\"trgdir\":\"in\"}");
			fail();
		} catch (Exception refused) {
		}
		assertFalse(new File(outside.getParentFile(), "evil.txt").exists());
	}

	@Test
	public void rowsAndSizesAreWrittenForPeopleAndScript() throws Exception {
		HashMap<String, Object> row = new HashMap<String, Object>();
		// Quotes, a backslash, a newline, a closing script tag and a non-ASCII character must all
		// come back unchanged through the JSON.
		row.put("text", "a \"q\" \\ \n </script> 中");
		row.put("none", null);
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		rows.add(row);
		JSONObject back = new JSONArray(HashmapToJson.toJson(rows)).getJSONObject(0);
		assertEquals("a \"q\" \\ \n </script> 中", back.getString("text"));
		assertTrue(back.has("none") && back.isNull("none"));
		assertEquals("[]", HashmapToJson.toJson(new ArrayList<HashMap<String, Object>>()));

		// Sizes below 1024 stay in bytes; larger ones are divided by 1024 per unit and shown with
		// two decimals, so 1536 gives 1.50KB, 1<<20 gives 1.00MB and 3L<<30 gives 3.00GB.
		assertEquals("1023B", CopyFileOperate.FormetFileSize(1023));
		assertEquals("1.50KB", CopyFileOperate.FormetFileSize(1536));
		assertEquals("1.00MB", CopyFileOperate.FormetFileSize(1 << 20));
		assertEquals("3.00GB", CopyFileOperate.FormetFileSize(3L << 30));
	}
}
