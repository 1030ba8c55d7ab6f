/*
 * The class-level @SkipLogAspect makes the logging aspect skip every method here.
 */
package cn.zalnenex.log4j2.test.controller;

import cn.zalnenex.log4j2.annotation.SkipLogAspect;
import org.springframework.stereotype.Controller;

@Controller
@SkipLogAspect
public class SkippedController {

    public String hello(String name) {
        return "skipped " + name;
    }
}
