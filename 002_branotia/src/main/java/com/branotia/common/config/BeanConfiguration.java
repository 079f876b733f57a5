package com.branotia.common.config;

import java.util.Arrays;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Beans the code asks for by name.
 */
@Configuration
public class BeanConfiguration {

    /** String keys, JSON values: the order lock stores a UUID string and compares it back. */
    @Bean
    public RedisTemplate<Object, Object> redisObjectTemplate(RedisConnectionFactory factory) {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setHashKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        template.setHashValueSerializer(new GenericJackson2JsonRedisSerializer());
        return template;
    }

    /** Several services share the cache "dictionary", so the key carries class and method. */
    @Bean
    public KeyGenerator baseCacheKeyGenerator() {
        return (target, method, params) -> target.getClass().getName() + "." + method.getName() + Arrays.deepToString(params);
    }
}
