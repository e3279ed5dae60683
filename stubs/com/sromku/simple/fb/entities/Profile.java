/*
 * Stand-in for simple-fb's Profile (not served by any registry): the Facebook user a profile request returns, and
 * the properties a request asks for.
 */
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.Attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class Profile {

    private final String id;
    private final String name;

    /**
     * Holds only an id and a name, whereas simple-fb's Profile also carries fields such as email
     * and picture.
     */
    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class Properties {
        private final Map<String, Attributes> fields;

        private Properties(Map<String, Attributes> fields) {
            this.fields = fields;
        }

        @Override
        public String toString() {
            return fields.keySet().toString();
        }

        public static class Builder {
            private final Map<String, Attributes> fields = new LinkedHashMap<>();

            public Builder add(String property) {
                fields.put(property, null);
                return this;
            }

            public Builder add(String property, Attributes attributes) {
                fields.put(property, attributes);
                return this;
            }

            public Properties build() {
                return new Properties(new LinkedHashMap<>(fields));
            }
        }
    }
}
