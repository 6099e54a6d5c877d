// Stands in for PolyScope, the teach pendant's host program, which this machine lacks: it starts the
// plug-in's bundle in Apache Felix, binds each view's annotated fields and handlers by id to its HTML,
// and reads the operator's commands from standard input, printing the open view after each.
package polyscope;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.InstallationNodeService;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.ui.annotation.Img;
import com.ur.urcap.api.ui.annotation.Input;
import com.ur.urcap.api.ui.annotation.Label;
import com.ur.urcap.api.ui.annotation.Select;
import com.ur.urcap.api.ui.component.InputButton;
import com.ur.urcap.api.ui.component.InputCheckBox;
import com.ur.urcap.api.ui.component.InputEvent;
import com.ur.urcap.api.ui.component.InputTextField;
import com.ur.urcap.api.ui.component.SelectDropDownList;
import com.ur.urcap.api.ui.component.SelectEvent;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class PolyScope implements URCapAPI {

	private static final String API_PACKAGES = "com.ur.urcap.api.contribution,com.ur.urcap.api.domain,"
			+ "com.ur.urcap.api.domain.data,com.ur.urcap.api.domain.script,com.ur.urcap.api.ui.annotation,"
			+ "com.ur.urcap.api.ui.component";

	private final InstallationNodeService installationService;
	private final ProgramNodeService programNodeService;
	private final DataModel installationModel = new DataModel();
	private InstallationNodeContribution installation;
	private final List<ProgramNodeContribution> program = new ArrayList<>();
	private final Map<Object, Map<String, Object>> views = new HashMap<>();
	private Object openView;

	/**
	 * Takes the node services the plug-in registered, and creates and binds its installation node.
	 */
	public PolyScope(BundleContext context) throws Exception {
		installationService = context.getService(context.getServiceReference(InstallationNodeService.class));
		programNodeService = context.getService(context.getServiceReference(ProgramNodeService.class));
		reload();
	}

	/**
	 * Saves the installation and loads it again: a new installation node is created from its data model.
	 */
	public void reload() throws Exception {
		close();
		openView = null;
		installation = installationService.createInstallationNode(this, installationModel);
		bind(installation, installationService.getHTML());
	}

	/**
	 * Starts an OSGi framework whose system bundle also exports the URCap API.
	 */
	public static Framework startFramework() throws Exception {
		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix-cache").toString());
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, API_PACKAGES);
		Framework framework = new Felix(config);
		framework.start();
		return framework;
	}

	@Override
	public <T> T getInstallationNode(Class<T> type) {
		return type.cast(installation);
	}

	public InstallationNodeContribution getInstallation() {
		return installation;
	}

	private static String idOf(AnnotatedElement element) {
		if (element.isAnnotationPresent(Img.class)) {
			return element.getAnnotation(Img.class).id();
		}
		if (element.isAnnotationPresent(Input.class)) {
			return element.getAnnotation(Input.class).id();
		}
		if (element.isAnnotationPresent(Label.class)) {
			return element.getAnnotation(Label.class).id();
		}
		return element.isAnnotationPresent(Select.class) ? element.getAnnotation(Select.class).id() : null;
	}

	/**
	 * Gives each annotated field a component for the HTML element of its id, which must be there.
	 */
	private void bind(Object contribution, InputStream htmlStream) throws Exception {
		String html = new BufferedReader(new InputStreamReader(htmlStream, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
		Map<String, Object> components = new LinkedHashMap<>();
		for (Field field : contribution.getClass().getDeclaredFields()) {
			String id = idOf(field);
			if (id == null) {
				continue;
			}
			// Only the first tag carrying the id is found, by regular expression, and only its
			// value attribute for text fields and checked attribute for check boxes are read.
			// Labels, pictures and buttons start empty, and no layout or page text is built,
			// unlike PolyScope, which renders the whole page as the view.
			Matcher element = Pattern.compile("<[^>]*\\sid=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(html);
			if (!element.find()) {
				throw new IllegalStateException("the view has no element with id " + id);
			}
			Object component = field.getType().getConstructor().newInstance();
			Matcher value = Pattern.compile("\\svalue=\"([^\"]*)\"").matcher(element.group());
			if (component instanceof InputTextField && value.find()) {
				((InputTextField) component).setText(value.group(1));
			}
			if (component instanceof InputCheckBox) {
				((InputCheckBox) component).setSelected(element.group().matches("(?s).*\\schecked\\b.*"));
			}
			field.setAccessible(true);
			field.set(contribution, component);
			components.put(id, component);
		}
		views.put(contribution, components);
	}

	/**
	 * The component of the open view with this id.
	 */
	public Object component(String id) {
		Object component = openView == null ? null : views.get(openView).get(id);
		if (component == null) {
			throw new IllegalArgumentException("the open view has no component " + id);
		}
		return component;
	}

	private void handle(String id, Object event) throws Exception {
		for (Method method : openView.getClass().getMethods()) {
			if (id.equals(idOf(method))) {
				method.invoke(openView, event);
			}
		}
	}

	public void open(Object contribution) {
		close();
		openView = contribution;
		if (contribution instanceof InstallationNodeContribution) {
			((InstallationNodeContribution) contribution).openView();
		} else {
			((ProgramNodeContribution) contribution).openView();
		}
	}

	public void close() {
		if (openView instanceof InstallationNodeContribution) {
			((InstallationNodeContribution) openView).closeView();
		} else if (openView != null) {
			((ProgramNodeContribution) openView).closeView();
		}
	}

	public ProgramNodeContribution insert() throws Exception {
		ProgramNodeContribution node = programNodeService.createNode(this, new DataModel());
		bind(node, programNodeService.getHTML());
		program.add(node);
		open(node);
		return node;
	}

	public void select(String id, String item) throws Exception {
		SelectDropDownList list = (SelectDropDownList) component(id);
		if (!list.getItems().contains(item)) {
			throw new IllegalArgumentException(item + " is not in " + id);
		}
		list.selectItem(item);
		handle(id, new SelectEvent(SelectEvent.EventType.ON_SELECT));
	}

	public void click(String id) throws Exception {
		Object component = component(id);
		if (component instanceof InputButton) {
			handle(id, new InputEvent(InputEvent.EventType.ON_PRESSED));
		} else {
			InputCheckBox checkBox = (InputCheckBox) component;
			checkBox.setSelected(!checkBox.isSelected());
			handle(id, new InputEvent(InputEvent.EventType.ON_CHANGE));
		}
	}

	public void type(String id, String text) throws Exception {
		((InputTextField) component(id)).setText(text);
		handle(id, new InputEvent(InputEvent.EventType.ON_CHANGE));
	}

	/**
	 * The program's script: the installation's, then each node's in order.
	 */
	public String run() {
		// PolyScope frames a program's script in a def ... end function with its own opening
		// lines; this stub returns only the contributed lines, installation first, unframed.
		ScriptWriter writer = new ScriptWriter();
		installation.generateScript(writer);
		for (int i = 0; i < program.size(); i++) {
			if (!program.get(i).isDefined()) {
				throw new IllegalStateException("program node " + (i + 1) + " is not defined");
			}
			program.get(i).generateScript(writer);
		}
		return writer.getScript();
	}

	private void execute(String line) throws Exception {
		String[] words = line.trim().split(" ", 3);
		switch (words[0]) {
		case "open":
			open(words[1].equals("installation") ? installation : program.get(Integer.parseInt(words[1]) - 1));
			break;
		case "insert":
			insert();
			break;
		case "select":
			select(words[1], words[2]);
			break;
		case "click":
			click(words[1]);
			break;
		case "type":
			type(words[1], words.length > 2 ? words[2] : "");
			break;
		case "reload":
			reload();
			break;
		case "run":
			System.out.print(run());
			break;
		case "show":
			break;
		default:
			throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	private void print() {
		if (openView != null) {
			views.get(openView).forEach((id, component) -> System.out.println("  " + id + ": " + component));
		}
		for (int i = 0; i < program.size(); i++) {
			System.out.println("  node " + (i + 1) + ": " + program.get(i).getTitle());
		}
	}

	/**
	 * Usage: PolyScope BUNDLE.urcap, then one command a line.
	 */
	public static void main(String[] args) throws Exception {
		Framework framework = startFramework();
		framework.getBundleContext().installBundle(new File(args[0]).toURI().toString()).start();
		Controller.listen();
		PolyScope host = new PolyScope(framework.getBundleContext());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			String command = line;
			// Like the pendant, the views are touched on the event thread, as the plug-in's timer does.
			EventQueue.invokeAndWait(() -> {
				System.out.println("> " + command);
				try {
					host.execute(command);
				} catch (Exception e) {
					System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
				}
				host.print();
			});
		}
		EventQueue.invokeAndWait(host::close);
		framework.stop();
		framework.waitForStop(0);
		System.exit(0);
	}
}
