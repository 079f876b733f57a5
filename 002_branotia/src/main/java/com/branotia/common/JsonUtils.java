/*
 * Converts objects to and from JSON text through one shared Jackson mapper. Jackson's checked
 * processing errors become unchecked IllegalArgumentException, so callers need no try blocks.
 */
package com.branotia.common;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON with Jackson.
 */
public final class JsonUtils {

    /**
     * Unknown JSON fields are skipped instead of failing, so a payload with extra fields still
     * maps onto a smaller class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    public static String objectToJson(Object data) {
        try {
            return MAPPER.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T jsonToPojo(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> type) {
        // Builds the type List<type> so elements become that class; List.class alone would give
        // maps.
        JavaType listType = MAPPER.getTypeFactory().constructCollectionType(List.class, type);
        try {
            return MAPPER.readValue(json, listType);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
