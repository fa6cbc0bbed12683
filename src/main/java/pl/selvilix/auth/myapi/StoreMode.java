/*
 * Lists the supported store back ends, each carrying its configuration name.
 */
package pl.selvilix.auth.myapi;

public enum StoreMode {

    MYSQL("mysql");

    /**
     * Case-insensitive lookup by name, so "MySQL" returns MYSQL; an unknown or unmatched name
     * returns null.
     */
    public static StoreMode getByName(String name) {
        for (StoreMode mode : StoreMode.values()) {
            if (mode.getName().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return null;
    }

    private String name;

    private StoreMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
