/*
 * Wraps Spring's StringRedisTemplate so callers store and read string values with expiries in
 * seconds. setObject and getObject are the matching pair for typed values, kept as JSON through
 * JsonUtils.
 */
package com.branotia.common;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis access with plain string values; every time-to-live is in seconds.
 */
@Component
public class RedisUtil {

    @Autowired
    private StringRedisTemplate redisTemplate;

    public boolean hasKey(String key) {
        // The template answers with a Boolean that may be null; comparing with TRUE maps null to
        // false.
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    public void expire(String key, long seconds) {
        redisTemplate.expire(key, seconds, TimeUnit.SECONDS);
    }

    public String get(String key) {
        // A null key returns null without reaching Redis.
        return key == null ? null : redisTemplate.opsForValue().get(key);
    }

    public void set(String key, String value) {
        redisTemplate.opsForValue().set(key, value);
    }

    public void set(String key, String value, long seconds) {
        redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    public void delete(String key) {
        redisTemplate.delete(key);
    }

    /** Stores the object as JSON. */
    public void setObject(String key, Object value, long seconds) {
        set(key, JsonUtils.objectToJson(value), seconds);
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = get(key);
        // A missing key gives null; stored text that is not valid JSON for the type throws
        // IllegalArgumentException from JsonUtils.
        return json == null ? null : JsonUtils.jsonToPojo(json, type);
    }
}
