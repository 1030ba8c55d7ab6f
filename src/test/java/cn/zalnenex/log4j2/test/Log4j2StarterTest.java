/*
 * Checks the starter's effects through beans and captured console output. One test uses
 * ApplicationContextRunner to check which aspects are registered. The others start a non-web
 * context, call the test controllers through their proxies and search the captured log text.
 */
package cn.zalnenex.log4j2.test;

import static org.assertj.core.api.Assertions.assertThat;

import cn.zalnenex.log4j2.aspectj.LogAspect;
import cn.zalnenex.log4j2.aspectj.TraceIdLoggingAspect;
import cn.zalnenex.log4j2.test.controller.SkippedController;
import cn.zalnenex.log4j2.test.controller.TestController;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.cloud.sleuth.Span;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts the starter as an application does: through spring.factories.
 */
@ExtendWith(OutputCaptureExtension.class)
class Log4j2StarterTest {

    @SpringBootApplication
    static class App {
    }

    /**
     * Each run call builds a fresh context from App, so property and bean variations stay
     * isolated.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(App.class);

    private static ConfigurableApplicationContext start(String... properties) {
        // No embedded server is started; the properties are passed as key=value strings.
        return new SpringApplicationBuilder(App.class).web(WebApplicationType.NONE).properties(properties).run();
    }

    @Test
    void registersAspectsUnlessSwitchedOffOrReplaced() {
        runner.run(context -> assertThat(context).hasSingleBean(LogAspect.class)
                .hasSingleBean(TraceIdLoggingAspect.class));
        // With the switch set to false, LogAspect must be absent.
        runner.withPropertyValues("sun-rays.log4j2.log-aspect-enable=false")
                .run(context -> assertThat(context).doesNotHaveBean(LogAspect.class));
        // A LogAspect the application defines itself must be the one the context returns.
        LogAspect own = new LogAspect();
        runner.withBean(LogAspect.class, () -> own)
                .run(context -> assertThat(context.getBean(LogAspect.class)).isSameAs(own));
    }

    @Test
    void logsTraceBannerBeforeControllerCall(CapturedOutput output) {
        try (ConfigurableApplicationContext context = start()) {
            TestController controller = context.getBean(TestController.class);
            Tracer tracer = context.getBean(Tracer.class);
            // A started span in scope gives the call a trace id; finally ends the span even if
            // hello throws.
            Span span = tracer.nextSpan().start();
            try (Tracer.SpanInScope ignored = tracer.withSpan(span)) {
                controller.hello("abc");
            } finally {
                span.end();
            }
            // The banner is the trace id followed by "=". It must appear before the parameter line
            // that the aspect logs for the same call.
            int banner = output.getOut().indexOf(span.context().traceId() + "=");
            assertThat(banner).isPositive();
            assertThat(output.getOut().indexOf("请求参数: [abc]")).isGreaterThan(banner);

            // Outside any span the call still returns normally, but an empty-traceId warning must
            // be logged.
            assertThat(controller.hello("none")).isEqualTo("hello none");
            assertThat(output.getOut()).contains("traceId 为空！");
        }
    }

    @Test
    void logsControllerCallsUnlessSkipped(CapturedOutput output) {
        try (ConfigurableApplicationContext context = start()) {
            assertThat(context.getBean(TestController.class).hello("abc")).isEqualTo("hello abc");
            assertThat(output.getOut()).contains("请求方法: " + TestController.class.getName() + ".hello, 请求参数: [abc]")
                    .contains("响应结果: hello abc");

            // The saved length limits the check to text written by the two skipped calls, one
            // skipped by method and one by class.
            int before = output.getOut().length();
            context.getBean(TestController.class).skipped("x");
            context.getBean(SkippedController.class).hello("y");
            assertThat(output.getOut().substring(before)).doesNotContain("请求方法").doesNotContain("响应结果");
        }
    }

    @Test
    void writesLogUnderHomeAndPrintsReadyLines(CapturedOutput output, @TempDir Path home) throws Exception {
        // Port 8123 and context path api must show up in the printed address as ":8123/api".
        try (ConfigurableApplicationContext context = start("sun-rays.log4j2.home=" + home,
                "server.port=8123", "server.servlet.context-path=api")) {
            assertThat(output.getOut()).contains("日志存储的根目录为: " + home.toFile().getCanonicalPath())
                    .containsPattern("应用访问地址: http://\\S+:8123/api\\s")
                    .contains("前端可以请求的日期格式: [yyyy-MM-dd, ");
        }
        // After close, app.log under the temp home must hold the address line.
        assertThat(new File(home.toFile(), "app.log")).content().contains("应用访问地址");

        // With Spring Boot's bundled log4j2.xml in place, the starter must warn that LOG_HOME is
        // unset, and no raw placeholder may be printed.
        start("logging.config=classpath:org/springframework/boot/logging/log4j2/log4j2.xml").close();
        assertThat(output.getOut()).contains("未配置 LOG_HOME 属性！").doesNotContain("${LOG_HOME}");
    }
}
