package com.ixlador.notification.utils;

import com.github.dorredor.util.security.http.JsonBodyHandler;

/**
 * Utility class to transform JSON to Objects
 */
public class JsonUtil {
    private static final JsonBodyHandler JSON_BODY_HANDLER = new JsonBodyHandler();

    /**
     * Transforms JSON string to a respective object
     * @param json json to parse
     * @param clazz class to be parsed to
     * @param <T> type param
     * @return desired object
     */
    public static <T>T parse(String json, Class<T> clazz) {
        return JSON_BODY_HANDLER.stringToObject(json, clazz);
    }

    /**
     * Transforms an object to a JSON representation
     * @param object object to be serialized
     * @param <T> object type
     * @return JSON
     */
    public static <T>String serialize(T object){
        return JSON_BODY_HANDLER.objectToString(object);
    }

    /**
     * Indicates whethere the parameter is a JSON or not
     * @param msg message to check
     * @return true if it's a JSON, otherwise false
     */
    public static boolean isJson(String msg) {
        return isObject(msg) || isArray(msg);
    }

    /**
     * Indicates whether the parameter is a JSON-made array or not
     * @param msg message to check
     * @return true if it's a JSON-made array, otherwise false
     */
    private static boolean isArray(String msg) {
        return  msg.startsWith("[") && msg.endsWith("]");
    }

    /**
     * Indicates whether the parameter is a JSON-made object or no
     * @param msg message to check
     * @return true if it's a JSON-made object, otherwise false
     */
    private static boolean isObject(String msg) {
        return  msg.startsWith("{") && msg.endsWith("}");
    }
}
