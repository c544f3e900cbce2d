/*
 * Lazily creates one shared AppManager, checking the field a second time inside the class lock so
 * two racing threads do not both construct one.
 */
package app.intent;

public class AppManager {
    public static AppManager instance = null;
    
    public AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if(instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

}
