/*
 * Enables binding of Log4j2Properties and supplies the two logging aspects as beans, each only
 * when the context has no bean of that type yet. A startup message is logged once this
 * configuration object has been constructed.
 */
package cn.zalnenex.log4j2.config;

import cn.zalnenex.log4j2.aspectj.LogAspect;
import cn.zalnenex.log4j2.aspectj.TraceIdLoggingAspect;
import cn.zalnenex.log4j2.config.properties.Log4j2Properties;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(Log4j2Properties.class)
public class Log4j2AutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(Log4j2AutoConfiguration.class);

    @PostConstruct
    public void logConfigSuccess() {
        log.info("Log4j2AutoConfiguration has been loaded successfully!");
    }

    /**
     * Created unless sun-rays.log4j2.log-aspect-enable is set to something other than true. An
     * absent property counts as enabled, which matches the default in Log4j2Properties.
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(name = "sun-rays.log4j2.log-aspect-enable", havingValue = "true", matchIfMissing = true)
    LogAspect logAspect() {
        log.info("LogAspect 成功注入!");
        return new LogAspect();
    }

    /**
     * Only the missing-bean check applies here; Spring injects the aspect's Tracer field after
     * this method returns.
     */
    @Bean
    @ConditionalOnMissingBean
    TraceIdLoggingAspect traceIdLoggingAspect() {
        return new TraceIdLoggingAspect();
    }
}
