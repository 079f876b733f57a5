package com.branotia.pojo;

/**
 * A staff member whose photo could not be imported (the photo import of TestController lists them).
 */
public class FailedUser {
}
