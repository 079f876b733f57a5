/*
 * Declares a CORS-enabled REST controller that has only a logger and defines no request handlers
 * of its own.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class JobTwoController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(JobTwoController.class);

}
