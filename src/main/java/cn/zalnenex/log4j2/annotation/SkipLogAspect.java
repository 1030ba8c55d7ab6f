package cn.zalnenex.log4j2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 跳过日志处理的注解
 * <p>
 * 此注解可用于标识不需要进行日志记录的方法或类。
 * 被此注解标记的方法或类将跳过日志的自动记录，不会生成相关日志。
 *
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SkipLogAspect {
}
