/*
 * Data holder for one name and value pair. The value is kept as text, so callers convert it to
 * whatever type the setting needs.
 */
package cn.lorrolix.restful.entity;


/** A record in the RemoteConfig table: one named setting. */
public class RemoteConfig {
    private Integer id;
    private String name;
    private String value;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    @Override
    public String toString() {
        return "RemoteConfig{" + "id=" + id + ", name=" + name + ", value=" + value + "}";
    }
}
