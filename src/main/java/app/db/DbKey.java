/*
 * Registry key for DatabaseHelper: a file name plus a version.
 */
package app.db;

public class DbKey {
    public String name;
    public int version;

    public DbKey(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public boolean equals(Object o) {
        if (o instanceof DbKey) {
            DbKey key = (DbKey) o;
            return this.name.equals(key.name) && this.version == key.version;
        }
        return false;
    }

    public int hashCode() {
        // Equal keys give equal hashes; with version 1 the hash is just the hash of the name.
        return name.hashCode() * version;
    }
}
