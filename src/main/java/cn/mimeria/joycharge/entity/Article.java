/*
 * Article filled from JSON; field names equal the server's keys, so renaming a field breaks its
 * mapping.
 */
package cn.mimeria.joycharge.entity;

public class Article {
    private String id;
    private String title;
    private String content;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
