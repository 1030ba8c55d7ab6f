/*
 * Binds settings under sun-rays.log4j2. Lombok @Data generates the accessors, and the field
 * initialisers serve as defaults.
 */
package cn.zalnenex.log4j2.config.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "sun-rays.log4j2")
public class Log4j2Properties {

    /**
     * 是否启用日志切面
     */
    private boolean logAspectEnable = true;

    /**
     * 日志文件默认的存放目录
     */
    private String home = "./logs";
}
