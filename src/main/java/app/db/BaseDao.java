/*
 * Base for the DAOs: the constructor maps a DbName to a file name, then reuses or registers a
 * DatabaseHelper in the static registry, so all DAOs of one database share one helper and its open
 * count.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.bloodtype.SettingsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BaseDao {

	public DatabaseHelper dbHelper = null;
	public SQLiteDatabase db = null;

	// 数据库名称和文件的映射
	public static Map<DbName, String> fileNames = new HashMap<DbName, String>() {
		{
			// Every DbName needs an entry here; a missing one yields a null name, and
			// DbKey.hashCode would then throw.
			put(DbName.questionDB, "jiakao2.db");
		}
	};

	public static Context context;

	public BaseDao(Context context, DbName name) {
		String fileName = fileNames.get(name);
		BaseDao.context = context;

		int version = 1;
		DbKey key = new DbKey(fileName, version);
		DatabaseHelper dbHelper = DatabaseHelper.instances.get(key);
		if (dbHelper == null) {
			File file = new File(SettingsStore.dbDirPath + File.separator + key.name);
			if (file.exists()) {
				dbHelper = new DatabaseHelper(context, key.name, key.version);
			} else {
                dbHelper = new DatabaseHelper(context, key.name, key.version);
			}
			DatabaseHelper.instances.put(key, dbHelper);
		}

		this.dbHelper = dbHelper;
	}

}
