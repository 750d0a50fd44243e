// Stand-in for ksoap2-android's PropertyInfo (not served by Maven Central): one named request parameter.
package org.ksoap2.serialization;

public class PropertyInfo {
    private String name;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
