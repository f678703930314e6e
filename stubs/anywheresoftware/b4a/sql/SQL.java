// Stand-in for the B4A SQL library over Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
			createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READWRITE);
	}
	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}
	/** The first column of the first row, or null when there is none. */
	public String ExecQuerySingleResult2(String query, String[] args) {
		try (Cursor c = db.rawQuery(query, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
	public void Close() {
		if (db != null)
			db.close();
	}
}
