package example;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.view.BeanNameViewResolver;

import fenvorio.exception.XDataException;
import zalvofen.XFrame5Util;
import zalvofen.XFrame5View;

/**
 * Example host: embedded Tomcat on 127.0.0.1 (port from -Dport, default 8080) with a Spring MVC
 * DispatcherServlet whose one handler echoes DS_INPUT back as DS_OUTPUT through XFrame5View.
 */
@Configuration
public class ExampleServer {

	@Bean(name = XFrame5View.XFRAME5_VIEW)
	public XFrame5View xFrame5View() {
		return new XFrame5View();
	}

	@Bean
	public BeanNameViewResolver viewResolver() {
		return new BeanNameViewResolver();
	}

	// Registered as a member class of this configuration.
	@Controller
	public static class EchoController {
		@RequestMapping("/echo")
		public String echo(HttpServletRequest request, HttpServletResponse response, ModelMap model)
				throws UnsupportedEncodingException {
			try {
				// Parses the request and registers the FenvoRio and an empty output map in the
				// model. setOutputData needs that map, so it must come after this call.
				Map<String, Object> map = XFrame5Util.xFrame5Map(request, response, model);
				List<Map<String, Object>> rows = XFrame5Util.getDataMapList(map, "DS_INPUT");
				XFrame5Util.setOutputData("DS_OUTPUT", rows, model);
				model.addAttribute(XFrame5View.XFRAME5_MSG_CODE, "ECHO");
				model.addAttribute(XFrame5View.XFRAME5_MSG_DETAIL, rows.size() + " rows");
			} catch (XDataException e) {
				// The request could not be read; the view answers with the error.
			}
			return XFrame5View.XFRAME5_VIEW;
		}
	}

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = new Tomcat();
		File baseDir = Files.createTempDirectory("example-tomcat").toFile();
		tomcat.setBaseDir(baseDir.getPath());
		tomcat.setHostname("127.0.0.1");
		// Integer.getInteger reads the port system property and falls back to 8080 when it is
		// absent or not an integer.
		tomcat.setPort(Integer.getInteger("port", 8080));
		// Binds the connector itself to the loopback address, so it does not listen on other
		// interfaces.
		tomcat.getConnector().setProperty("address", "127.0.0.1");

		AnnotationConfigWebApplicationContext app = new AnnotationConfigWebApplicationContext();
		app.register(ExampleServer.class);
		Context context = tomcat.addContext("", baseDir.getPath());
		context.setRequestCharacterEncoding("UTF-8");
		// setLoadOnStartup(1) initializes the dispatcher, and with it the Spring context, when
		// Tomcat starts rather than on the first request.
		Tomcat.addServlet(context, "dispatcher", new DispatcherServlet(app)).setLoadOnStartup(1);
		context.addServletMappingDecoded("/", "dispatcher");

		tomcat.start();
		// Blocks the main thread until the server is shut down.
		tomcat.getServer().await();
	}
}
