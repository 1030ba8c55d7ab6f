/*
 * Test controller with one method the aspect should log and one annotated so the aspect skips it.
 */
package cn.zalnenex.log4j2.test.controller;

import cn.zalnenex.log4j2.annotation.SkipLogAspect;
import org.springframework.stereotype.Controller;

@Controller
public class TestController {

    public String hello(String name) {
        return "hello " + name;
    }

    @SkipLogAspect
    public String skipped(String name) {
        return "skipped " + name;
    }
}
