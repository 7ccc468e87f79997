/*
 * Holds one announcement record: a type and an id, plus a nested AttributesEntity that carries
 * content, title, a show flag, a link and a creation time. Both classes only hold values and do no
 * validation. Every field stays null (or 0 for is_show) until a setter or a direct assignment
 * fills it. The outer toString nests the attributes' own toString.
 */
package com.velnevia.missouririver.model;

/**
 * 公告
 */
public class Announcement {

    private String type;
    private String id;
    private AttributesEntity attributes;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAttributes(AttributesEntity attributes) {
        this.attributes = attributes;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public AttributesEntity getAttributes() {
        return attributes;
    }

    /**
     * The attribute fields are public, so they can be read or written directly as well as through
     * the accessors. created_at has no getter or setter and can be reached only as a field.
     */
    public static class AttributesEntity {

        public String content;
        public String title;
        public int is_show;
        public String url;
        public String created_at;


        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "AttributesEntity{" +
                    "content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", is_show=" + is_show +
                    ", url='" + url + '\'' +
                    ", created_at='" + created_at + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints attributes through AttributesEntity.toString, or as the text null when none has
        // been set.
        return "Announcement{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", attributes=" + attributes +
                '}';
    }
}
