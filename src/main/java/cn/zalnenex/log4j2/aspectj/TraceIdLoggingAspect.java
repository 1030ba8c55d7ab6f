/*
 * Before each public method in any package segment named controller runs, reads the current trace
 * id from the injected Sleuth Tracer and logs it inside a green three-line banner of '='
 * characters. Any exception from the lookup is caught and logged as a warning, and then no banner
 * is printed. The banner is built by getArrowWithTraceId from runs produced by generateArrow.
 */
package cn.zalnenex.log4j2.aspectj;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * TraceId 日志切面
 *
 */
@Aspect
@Component
@Order(1)
public class TraceIdLoggingAspect {

    private static final Logger log = LoggerFactory.getLogger(TraceIdLoggingAspect.class);
    private static final String GREEN = "\u001B[32m";
    private static final String RESET = "\u001B[0m";
    private static final int TOTAL_WIDTH = 150;

    @Autowired
    private Tracer tracer;

    @Pointcut("execution(public * *..controller..*(..))")
    public void controllerMethods() {
        // 空方法，用于定义切入点
    }

    @Before("controllerMethods()")
    public void logRequest() {
        String traceId = null;
        try {
            // currentSpan() returns null outside a traced call, so the whole chain sits inside the
            // try block.
            traceId = tracer.currentSpan().context().traceId();
        } catch (Exception e) {
            log.warn("traceId 为空！");
        }
        // Reached only when the lookup failed, which avoids printing a null id.
        if (traceId == null) {
            return;
        }
        String arrowWithTraceId = getArrowWithTraceId(traceId);
        log.info("\n" + arrowWithTraceId);
    }

    private String getArrowWithTraceId(String traceId) {
        int traceIdLength = traceId.length();
        // Integer division: a 16-char id gives (150-16)/2 = 67, so the middle line is 67+16+67 =
        // 150. A 15-char id also gives 67, leaving the line at 149. An id longer than 150 makes
        // this negative, and generateArrow then returns an empty string.
        int sideLength = (TOTAL_WIDTH - traceIdLength) / 2;

        // 生成左侧和右侧的箭头
        String sideArrow = generateArrow(sideLength);
        // 生成上下的箭头
        String topArrow = generateArrow(TOTAL_WIDTH);
        String middleArrow = sideArrow + traceId + sideArrow;
        String bottomArrow = generateArrow(TOTAL_WIDTH);

        // RESET ends the ANSI green so the colour does not carry into later log lines.
        return GREEN + topArrow + "\n" + middleArrow + "\n" + bottomArrow + RESET;
    }

    private String generateArrow(int length) {
        StringBuilder arrow = new StringBuilder();
        for (int i = 0; i < length; i++) {
            arrow.append('=');
        }
        return arrow.toString();
    }
}
