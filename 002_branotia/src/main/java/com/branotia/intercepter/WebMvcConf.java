/*
 * Configures Spring MVC for the application. It serves the API documentation pages and webjar
 * assets from classpath resources, and it runs the injected login interceptor on every request
 * path except a fixed list of endpoints. It also sets one cross-origin policy for all paths.
 * Spring calls these three independent callbacks while it builds the MVC setup, so edits here
 * apply when the application starts.
 */
package com.branotia.intercepter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConf implements WebMvcConfigurer {
    /**
     * Injected as a container bean, so the interceptor gets its own dependencies from Spring and
     * is not created here.
     */
    @Autowired
    private LoginInterceptor loginInterceptor;

    // 实现静态资源的映射
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // Each single page name resolves against META-INF/resources on the classpath, where
        // packaged documentation UIs keep their HTML.
        registry.addResourceHandler("swagger-ui.html")
                .addResourceLocations("classpath:/META-INF/resources/");
        registry.addResourceHandler("doc.html")
                .addResourceLocations("classpath:/META-INF/resources/");
        // The part matched by ** is appended to the location, so /webjars/js/app.js is read from
        // classpath:/META-INF/resources/webjars/js/app.js.
        registry.addResourceHandler("/webjars/**")
                .addResourceLocations("classpath:/META-INF/resources/webjars/");
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(loginInterceptor).addPathPatterns("/**").excludePathPatterns("/sysUser/getImageCode")
                .excludePathPatterns("/sysUser/checkImageCode").excludePathPatterns("/mas/sms/reply")
                .excludePathPatterns("/sysUser/login").excludePathPatterns("/sysUser/weblogin")
                .excludePathPatterns("/SSOLoginSuccess")
                .excludePathPatterns("/getDoorCommand")
                .excludePathPatterns("/system/syncinterface/syncAllUser")
                .excludePathPatterns("/system/syncinterface/syncAllOrg")
                .excludePathPatterns("/middleplatform/**")
                .excludePathPatterns("/sso/test")
                .excludePathPatterns("/swagger-ui.html")
                .excludePathPatterns("/doc.html").excludePathPatterns("/doc.html*")
                .excludePathPatterns("/swagger-resources/**").excludePathPatterns("/error")
                .excludePathPatterns("/test/**")
                .excludePathPatterns("/api/deviceRecord")
                .excludePathPatterns("/pic/**")
                .excludePathPatterns("/pushCarRecord")
                .excludePathPatterns("/userinfo/band")
                .excludePathPatterns("/userinfo/smscode")
                .excludePathPatterns("/userinfo/band2")
                .excludePathPatterns("/userinfo/smscode2")
                .excludePathPatterns("/userinfo/jscode2session")
                .excludePathPatterns("/userinfo/check/qrcode")
                .excludePathPatterns("/deviceRecord/listbyOne")
                .excludePathPatterns("/visitor/addH5")
                .excludePathPatterns("/meetingBooking/findDetailByBookidAndUserId")
                .excludePathPatterns("/participants/commit")
                .excludePathPatterns("/meetingBooking/findByBookidAndUserId")
                .excludePathPatterns("/participants/accept")
                .excludePathPatterns("/cmpay/callback")
                .excludePathPatterns("/webjars/**");
    }

    @Override
    public void addCorsMappings(CorsRegistry registry) {
        // Spring rejects a bare "*" origin when credentials are allowed, so origins are listed one
        // by one. A request's origin must match scheme, host and port, which is why http and https
        // forms of the same host appear separately. The maxAge of 3600 seconds lets browsers cache
        // a preflight answer for an hour.
        registry.addMapping("/**") // 对所有路径生效
                .allowCredentials(true)  // 是否发送cookie
                .allowedOriginPatterns("https://zone-a.portal.example",
                        "https://zone-b.portal.example",
                        "http://172.16.195.69:82",
                        "http://10.24.24.37:7000",
                        "http://192.168.1.168",
                        "http://127.0.0.1",
                        "http://203.0.113.10",
                        "http://203.0.113.11",
                        "http://203.0.113.12",
                        "https://203.0.113.11",
                        "https://203.0.113.12",
                        "http://test.devhost.example",
                        "https://test.devhost.example",
                        "http://192.168.1.5")   // 允许跨域访问的请求域名
                .allowedHeaders("*")
                .allowedMethods("GET", "HEAD", "POST", "PUT", "PATCH", "DELETE", "OPTIONS")
                .maxAge(3600); // 一个小时内不需要再预检（发OPTIONS请求）
    }

}
