package app.db;

import android.content.Context;

import app.ExamApplication;
import app.bloodtype.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/*
 * 和拷贝数据库文件相关
 */
public class DatabaseInstaller {
    public static DatabaseInstaller instance;

    /**
     * Copies the bundled database on first construction if the target file is missing.
     * SettingsStore paths must be set before this runs.
     */
    public DatabaseInstaller() {
        Context context = ExamApplication.Companion.getApplicationContext();
        if (!isInstalled()) {
            copyAsset(context);
        }
    }

    public static DatabaseInstaller getInstance() {
        if (instance == null) {
            instance = new DatabaseInstaller();
        }

        return instance;
    }


    //判断文件是否存在
    public boolean isInstalled() {
        // Only checks that the file exists; a copy that fails removes the file.
        return (new File(SettingsStore.dbFilePath).exists());
    }

    //进行数据库文件的copy
    public void copyAsset(Context context) {
        //目录存在，否则作出创建目录操作
        File f = new File(SettingsStore.dbDirPath);
        f.mkdirs();

        try{
            new File(SettingsStore.dbFilePath).createNewFile();
        } catch(Exception ex){}

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("jiakao2.db");
            fos = new FileOutputStream(SettingsStore.dbFilePath);
            // A failed open or copy removes the file, so the next start copies again.
            IOUtils.copy(is, fos);
        } catch (Exception ex) {
            new File(SettingsStore.dbFilePath).delete();

        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
    }
}
