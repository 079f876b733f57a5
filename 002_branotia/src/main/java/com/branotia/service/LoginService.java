/*
 * Declares the login contract, each call returning a result map: image code generation, app and
 * web login with a validation code and its key, and logout by token.
 */
package com.branotia.service;

import java.util.Map;

public interface LoginService {
    Map<String, Object> getImageCode();

    Map<String, Object> login(String userName, String password, String validCode, String key);

    Map<String, Object> weblogin(String userName, String password, String validCode, String key);

    Map<String, Object> loginout(String token);
}
