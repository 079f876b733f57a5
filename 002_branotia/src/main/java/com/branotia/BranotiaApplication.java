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

    public static void main(String[] args) {
        SpringApplication.run(BranotiaApplication.class, args);
    }
}
