package com.branotia;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableAsync;
import tk.mybatis.spring.annotation.MapperScan;

@SpringBootApplication
@MapperScan("com.branotia.mapper")
@EnableFeignClients
@EnableAsync
@EnableCaching
public class BranotiaApplication {

    // dates are written and read as GMT+8 (spring.jackson.time-zone, the pojos' @JsonFormat); the JVM's own
    // zone, used for form and date-only values and by the database driver, must be the same
    static {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+8"));
    }

    public static void main(String[] args) {
        SpringApplication.run(BranotiaApplication.class, args);
    }
}
