/*
 * Tells whether a table exists by looking its name up in sqlite_master, passed as a bound
 * parameter.
 */
package welrebex.people.com;

import anywheresoftware.b4a.BA;

/** Database helpers. */
public class dbutils {
public static boolean  tableExists(BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename) {
return _sql.ExecQuerySingleResult2("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",new String[]{_tablename}) != null;
}
}
