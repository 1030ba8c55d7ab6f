/*
 * Serves two GET endpoints for the example. The second carries @SkipLogAspect, so the
 * request-logging aspect leaves it out.
 */
package cn.zalnenex.example.controller;

import cn.zalnenex.log4j2.annotation.SkipLogAspect;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HelloController {

    /**
     * The name query parameter is required: "/hello?name=abc" returns "hello abc", and a request
     * without it is rejected before this method runs.
     */
    @GetMapping("/hello")
    public String hello(@RequestParam String name) {
        return "hello " + name;
    }

    @GetMapping("/quiet")
    @SkipLogAspect
    public String quiet() {
        return "quiet";
    }
}
