/*
 * Holds static global settings: two database path fields, one of which BaseDao reads, and a
 * question type persisted through PrefsManager.
 */
package app.bloodtype;

/*
 * 存储一些全局设置（和用户无关)
 */
public class SettingsStore {
    public static String dbDirPath = "";
    public static String dbFilePath = "";

    // 设置题目类型
    public static void setQuestionType(int type) {
        PrefsManager.getInstance().getPrefs().edit().putInt("qes_type", type).commit();
    }

    public static int getQuestionType() {
        // Returns 1 when no type has been saved.
        return PrefsManager.getInstance().getPrefs().getInt("qes_type", 1);
    }
}
