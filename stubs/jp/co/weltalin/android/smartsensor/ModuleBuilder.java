package jp.co.weltalin.android.smartsensor;

/**
 * Stand-in for the SmartSensor SDK's module builder: a module name, its parameters and its links.
 */
class ModuleBuilder {
    private final JsonObject module = new JsonObject();
    private final JsonArray links = new JsonArray();

    void setModule(String name) {
        module.put("name", name);
    }

    void setModule(String name, BeaconParamMap params) {
        module.put("name", name);
        module.put("params", params);
    }

    void addLink(String name, BeaconParamMap params) {
        JsonObject link = new JsonObject();
        link.put("name", name);
        link.put("params", params);
        links.add(link);
    }

    JsonObject build() {
        module.put("links", links);
        return module;
    }
}
