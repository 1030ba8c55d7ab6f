/*
 * When the application is ready, logs three startup facts: the resolved Log4j2 log directory, a
 * URL built from the local host address, port and context path, and the DateParsePatterns date
 * patterns. A single catch turns any failure into one error log, so startup goes on, but every
 * step after the failing one is skipped.
 */
package cn.zalnenex.log4j2.listener;

import cn.zalnenex.tool.constant.DateParsePatterns;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.env.Environment;

/**
 * 自定义 ApplicationReadyListener
 *
 */
public class ApplicationReadyListener implements ApplicationListener<ApplicationReadyEvent> {

    private static final Logger log = LoggerFactory.getLogger(ApplicationReadyListener.class);

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        try {
            // 获取 Log4j2 的日志存储根目录
            LoggerContext context = (LoggerContext) LogManager.getContext(false);
            Configuration config = context.getConfiguration();
            // The ':-' form makes an undefined LOG_HOME resolve to an empty string, which the
            // check below reports as not configured.
            String logHome = config.getStrSubstitutor().replace("${LOG_HOME:-}");

            if (logHome != null && !logHome.isEmpty()) {
                // A relative value is resolved against the working directory; this call can throw
                // IOException.
                File logHomeDir = new File(logHome).getCanonicalFile();
                log.info("日志存储的根目录为: {}", logHomeDir.getAbsolutePath());
            } else {
                log.warn("未配置 LOG_HOME 属性！");
            }

            // 获取 Spring Boot 应用的访问地址
            Environment environment = event.getApplicationContext().getEnvironment();
            String ip = InetAddress.getLocalHost().getHostAddress();
            // Falls back to 8080 and an empty path when these properties are absent.
            String port = environment.getProperty("server.port", "8080");
            String contextPath = environment.getProperty("server.servlet.context-path", "");
            // '' becomes '/' and 'api' becomes '/api', so the logged URL always has a slash before
            // the path.
            if (!contextPath.startsWith("/")) {
                contextPath = "/" + contextPath;
            }
            log.info("应用访问地址: http://{}:{}{}", ip, port, contextPath);

            // 获取前端可以请求的日期格式
            log.info("前端可以请求的日期格式: {}", Arrays.toString(DateParsePatterns.PARSE_PATTERNS));

        } catch (Exception e) {
            log.error("获取日志存储根目录、应用访问地址或日期格式时发生错误", e);
        }
    }
}
