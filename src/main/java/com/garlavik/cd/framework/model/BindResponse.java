/*
 * Holds a bind result whose nested Data carries a numeric status and a description; both classes
 * print their fields through toString, and Data is an inner class tied to a BindResponse.
 */
package com.garlavik.cd.framework.model;

public class BindResponse {
    public Data data;

    @Override
    public String toString() {
        return "BindResponse{" +
                "data=" + data +
                '}';
    }

    public class Data {
        public int status;
        public String description;

        @Override
        public String toString() {
            return "Data{" +
                    "status=" + status +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
