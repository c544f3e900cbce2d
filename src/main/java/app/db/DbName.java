/*
 * Identifies the databases; each constant must map to a file in BaseDao.fileNames.
 */
package app.db;

public enum DbName {
		questionDB; // 保存考试题目

	};
