/*
 * Spring bean whose no-argument constructor fixes the Uploader's base directory and second
 * argument.
 */
package com.branotia.service;

import com.branotia.common.Uploader;

import org.springframework.stereotype.Service;

@Service
public class UploadService extends Uploader {

    public UploadService() {
        super("/usr/local/aab-office/files/","file");
    }
}
