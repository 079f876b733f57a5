package com.branotia.common;

/**
 * Where uploaded files of one form field are kept: a base folder and the field's name.
 */
public class Uploader {

    protected final String baseDir;
    protected final String fieldName;

    public Uploader(String baseDir, String fieldName) {
        this.baseDir = baseDir;
        this.fieldName = fieldName;
    }
}
