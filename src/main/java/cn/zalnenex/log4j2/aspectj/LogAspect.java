/*
 * Wraps the controller calls matched by TraceIdLoggingAspect's pointcut, minus any method or class
 * carrying @SkipLogAspect. It logs the method and its arguments before the call, then the result
 * and elapsed milliseconds after. Order 2 places this advice inside aspects with a lower order
 * value.
 */
package cn.zalnenex.log4j2.aspectj;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;

/**
 * 控制器日志切面，跳过标记了 @SkipLogAspect 的方法或类
 *
 */
@Aspect
@Order(2)
public class LogAspect {

    private static final Logger log = LoggerFactory.getLogger(LogAspect.class);

    @Around("TraceIdLoggingAspect.controllerMethods()"
            + " && !@annotation(cn.zalnenex.log4j2.annotation.SkipLogAspect)"
            + " && !@within(cn.zalnenex.log4j2.annotation.SkipLogAspect)")
    public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
        String method = joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName();
        log.info("请求方法: {}, 请求参数: {}", method, Arrays.toString(joinPoint.getArgs()));
        long start = System.currentTimeMillis();
        // If the target throws, the response line is never written and the exception propagates
        // unchanged.
        Object result = joinPoint.proceed();
        log.info("响应结果: {}, 耗时: {} ms", result, System.currentTimeMillis() - start);
        return result;
    }
}
