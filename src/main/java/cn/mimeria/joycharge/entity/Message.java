/*
 * Event sent through RxBus: a type string to match on and an untyped payload that the receiver
 * casts.
 */
package cn.mimeria.joycharge.entity;

public class Message {
    private String type;
    private Object object;

    public Message(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
