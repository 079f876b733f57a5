/*
 * Registers a springfox Swagger 2 Docket so the API documentation is generated from the
 * controllers' annotations, with the title and version set here.
 */
package com.branotia.common.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * The API pages /swagger-ui.html and /doc.html that WebMvcConf serves, from the controllers' annotations.
 */
@Configuration
@EnableSwagger2
public class SwaggerConfiguration {

    @Bean
    public Docket api() {
        // Only handlers under com.branotia.controller are documented. Every path within them is
        // accepted, so controllers in other packages stay off the pages.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(new ApiInfoBuilder().title("园区综合服务接口").version("1.0").build())
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.branotia.controller"))
                .paths(PathSelectors.any())
                .build();
    }
}
