/*
 * Holds the shared fields of a cell record: operator codes, signal readings, update times, age and
 * two flags. Subclasses supply copy(), which backs clone(), and copyFrom transfers the base fields
 * between instances.
 */
package location.cell;

public abstract class AmapCell {

    public String mcc = "";
    public String mnc = "";
    public int signalStrength = 99;
    public int asuLevel = Integer.MAX_VALUE;
    public long lastUpdateSystemMills = 0;
    public long lastUpdateUtcMills = 0;
    public int age = 0;
    public boolean main;
    public boolean newApi = true;

    /**
     * Any text Integer.parseInt rejects, such as the empty default or "46a", yields 0, so 0 also
     * means unset; "460" gives 460.
     */
    public final int getMccInt() {
        try {
            return Integer.parseInt(mcc);
        } catch (Exception e) {
            return 0;
        }
    }

    public final int getMncInt() {
        try {
            return Integer.parseInt(mnc);
        } catch (Exception e) {
            return 0;
        }
    }

    public AmapCell(boolean main, boolean newApi) {
        this.main = main;
        this.newApi = newApi;
    }

    public abstract AmapCell copy();

    /**
     * Copies only the nine fields declared here, so subclass fields need separate copying; a null
     * argument throws NullPointerException.
     */
    public final void copyFrom(AmapCell other) {
        mcc = other.mcc;
        mnc = other.mnc;
        signalStrength = other.signalStrength;
        asuLevel = other.asuLevel;
        lastUpdateSystemMills = other.lastUpdateSystemMills;
        lastUpdateUtcMills = other.lastUpdateUtcMills;
        age = other.age;
        main = other.main;
        newApi = other.newApi;
    }

    /**
     * Delegates to copy() instead of Object.clone, so no Cloneable check applies and the result is
     * whatever the subclass returns.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public String toString() {
        return "AmapCell{" +
                "mcc=" + mcc +
                ", mnc=" + mnc +
                ", signalStrength=" + signalStrength +
                ", asulevel=" + asuLevel +
                ", lastUpdateSystemMills=" + lastUpdateSystemMills +
                ", lastUpdateUtcMills=" + lastUpdateUtcMills +
                ", age=" + age +
                ", main=" + main +
                ", newapi=" + newApi +
                '}';
    }

}
