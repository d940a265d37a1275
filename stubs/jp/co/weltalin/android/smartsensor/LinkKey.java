package jp.co.weltalin.android.smartsensor;

/**
 * Stand-in for the SmartSensor SDK's link key: a module, link name and position, equal when all
 * three are.
 */
class LinkKey {
    private final String mod;
    private final String name;
    private final String pos;

    LinkKey(SensorBeaconer owner, String mod, String name, String pos) {
        this.mod = String.valueOf(mod);
        this.name = String.valueOf(name);
        this.pos = String.valueOf(pos);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LinkKey)) {
            return false;
        }
        LinkKey other = (LinkKey) o;
        return mod.equals(other.mod) && name.equals(other.name) && pos.equals(other.pos);
    }

    @Override
    public int hashCode() {
        return (mod + "\n" + name + "\n" + pos).hashCode();
    }
}
