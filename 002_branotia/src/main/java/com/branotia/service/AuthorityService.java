/*
 * Declares a single operation that takes a hairId and returns a string-keyed map of results.
 */
package com.branotia.service;

import java.util.Map;

public interface AuthorityService {
    /**
     * 权限降低
     */
    Map<String,Object> authorityLowerHair(String hairId);
}
